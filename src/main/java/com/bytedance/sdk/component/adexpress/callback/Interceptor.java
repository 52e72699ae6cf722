/*
 * Defines one rendering step: prepare, cancel and release manage its lifecycle, and intercept runs
 * it within a chain.
 */
package com.bytedance.sdk.component.adexpress.callback;

/**
 * 渲染流程的拦截器
 */
public interface Interceptor {

  /**
   * 责任链
   */
  interface Chain {
  }

  void prepare();

  void cancel();

  void release();


  /**
   * 返回true表示已处理，责任链不再继续向下传递
   */
  boolean intercept(Chain chain);
}
