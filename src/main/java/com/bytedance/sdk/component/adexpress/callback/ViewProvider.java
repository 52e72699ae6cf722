/*
 * Exposes a rendered view with its type code, and takes a TouchListener through which interceptors
 * learn of clicks and errors.
 */
package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

/**
 * 提供渲染出的View，并可设置{@link TouchListener}
 */
public interface ViewProvider<T extends View> {

    int getViewType();

    T getView();

    void setListener(TouchListener listener);

}
