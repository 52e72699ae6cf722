/*
 * Base ViewProvider that fixes the view type at 1 and leaves getView, setListener and setFilter to
 * subclasses.
 */
package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

/**
 * {@link ViewProvider}的抽象实现，可通过{@link #setFilter(ViewFilter)}设置过滤器
 */
public abstract class AbstractViewWrapper<T extends View> implements ViewProvider {

  @Override
  public int getViewType() {
    return 1;
  }


  public abstract void setFilter(ViewFilter filter);
}
