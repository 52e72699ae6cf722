package com.bytedance.sdk.component.adexpress.callback;

import android.view.View;

/**
 * 责任链的回调，包括渲染成功或失败的回调
 */
public interface RenderCallback {

  /**
   * 渲染成功回调
   * @param target 渲染的View提供者
   * @param info 触摸数据
   */
  void onRender(ViewProvider<? extends View> target, TouchInfo info);

  /**
   * 渲染失败回调
   * @param errorCode 错误码
   */
  void onRenderFail(int errorCode);
}
