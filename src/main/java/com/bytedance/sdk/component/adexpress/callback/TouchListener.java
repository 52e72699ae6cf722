/*
 * Callbacks through which a ViewProvider reports a click with its TouchInfo, or an error code.
 */
package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

/**
 * {@link ViewProvider}的事件监听
 */
public interface TouchListener {

  void onClick(View v, TouchInfo touchInfo);

  /**
   * 出现错误
   */
  void onError(int code);
}
