/*
 * Runs an ordered list of interceptors that share one VideoListener, one RenderCallback and a
 * consumed flag. The constructor does not set callback, so it must be assigned before results
 * arrive.
 */
package com.bytedance.sdk.component.adexpress.callback;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link InterceptorChain}作为责任链，其中持有{@link RenderCallback}和{@link VideoListener}
 */
public class InterceptorChain implements Interceptor.Chain {

  //使用有序列表
  @NonNull
  public List<Interceptor> interceptors;
  //视频回调
  public VideoListener videoListener;
  //渲染回调
  public RenderCallback callback;

  public AtomicBoolean consumed = new AtomicBoolean(false);

  public InterceptorChain(@NonNull List<Interceptor> interceptors, VideoListener videoListener) {
    this.interceptors = interceptors;
    this.videoListener = videoListener;
  }

  public boolean isConsumed() {
    return consumed.get();
  }

  /**
   * Starts after the given interceptor and calls intercept on each later one until one returns
   * true. If the interceptor is absent, nothing runs. With duplicates, indexOf uses the first
   * copy.
   */
  public void proceed(Interceptor interceptor) {
    int pos = interceptors.indexOf(interceptor);
    if (pos < 0) {
      return;
    }
    ++pos;
    while (pos < interceptors.size()) {
      Interceptor item = interceptors.get(pos);
      boolean intercept = item.intercept(this);
      if (intercept) {
        break;
      }
      pos++;
    }
  }

  /**
   * With three interceptors, positions 0 and 1 give true, position 2 gives false, and an absent
   * interceptor (-1) gives false.
   */
  public boolean hasNext(Interceptor interceptor) {
    int pos = interceptors.indexOf(interceptor);
    return pos < (interceptors.size() - 1) && pos >= 0;
  }

}
