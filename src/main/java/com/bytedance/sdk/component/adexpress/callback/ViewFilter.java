package com.bytedance.sdk.component.adexpress.callback;

import android.view.ViewGroup;

/**
 * View过滤器
 */
public interface ViewFilter {

  /**
   * @param parent 父类View的容器
   * @param viewType 关心的viewType
   */
  boolean accept(ViewGroup parent, int viewType);
}
