package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

/**
 * Receives view events identified by an integer type, plus their data.
 */
public interface ViewEventListener {

  /**
   * 事件回调
   *
   * @param view  当前view
   * @param type  事件类型
   * @param event 事件对象
   */
  void onViewEvent(View view, int type, com.bytedance.sdk.component.adexpress.ViewEventData event);
}
