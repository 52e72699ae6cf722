/*
 * Interceptor that signals video completion and then attaches a TouchListener to the wrapper. The
 * first click passes the wrapper and its TouchInfo to the chain's RenderCallback and marks the
 * chain consumed, so later clicks are ignored. Every callback casts the chain, so it must be an
 * InterceptorChain.
 */
package com.bytedance.sdk.component.adexpress.callback;

import android.content.Context;
import android.view.View;

/**
 * 点击事件拦截器，拦截时通知视频完成并监听包装View的点击事件
 */
public class ClickInterceptor implements Interceptor {

  public Context context;
  public AbstractViewWrapper wrapper;
  public AdRequest request;


  public ClickInterceptor(Context context, AdRequest request, AbstractViewWrapper wrapper) {
    this.context = context;
    this.wrapper = wrapper;
    this.request = request;
  }

  @Override public boolean intercept(final Chain chain) {
    // request.videoListener must be non-null, since it is called without a check.
    request.videoListener.onVideoComplete();
    wrapper.setListener(new TouchListener() {
      @Override
      public void onClick(View v, TouchInfo info) {
        if (((InterceptorChain) chain).isConsumed()) {
          return;
        }
        // When no callback is set, the click is dropped but still marks the chain consumed.
        if (((InterceptorChain) chain).callback != null) {
          ((InterceptorChain) chain).callback.onRender(wrapper, info);
        }
        ((InterceptorChain) chain).consumed.getAndSet(true);
      }

      @Override
      public void onError(int code) {
        if (((InterceptorChain) chain).callback != null) {
          ((InterceptorChain) chain).callback.onRenderFail(code);
        }
      }
    });
    // Always returns true, so InterceptorChain.proceed stops at this interceptor.
    return true;
  }

  @Override
  public void prepare() {

  }

  @Override
  public void cancel() {

  }

  @Override
  public void release() {

  }
}
