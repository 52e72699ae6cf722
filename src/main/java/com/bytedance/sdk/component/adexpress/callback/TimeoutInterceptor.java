/*
 * Renders through an AdRenderer while a scheduled task enforces request.timeout in milliseconds.
 * The first click cancels the timeout and reports success through the chain's RenderCallback. A
 * render error or the timeout leads to finish, which runs at most once: it reports the code to the
 * VideoListener, then hands control to the next interceptor or reports failure.
 */
package com.bytedance.sdk.component.adexpress.callback;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.render.AdRenderer;
import com.bytedance.sdk.component.executor.TaskScheduler;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染超时拦截器，超时或出错时交给下一个拦截器或回调失败
 */
public class TimeoutInterceptor implements Interceptor {

  public Context context;
  public AdRequest request;
  public AtomicBoolean finished;
  public AdRenderer renderer;
  public ViewEventListener eventListener;
  public ScheduledFuture<?> timeoutFuture;

  public TimeoutInterceptor(Context context, AdRequest request, AdRenderer renderer, ViewEventListener eventListener) {
    this.context = context;
    this.request = request;
    this.eventListener = eventListener;
    this.finished = new AtomicBoolean(false);
    this.renderer = renderer;
    // The view event listener is attached at construction, before prepare or intercept run.
    renderer.setViewEventListener(this.eventListener);
  }

  @Override
  public void prepare() {
    renderer.render();
    // Cancels any timeout still scheduled from an earlier intercept call.
    cancelTimeout();
  }

  @Override
  public void cancel() {
    renderer.stop();
  }

  @Override
  public void release() {
    renderer.release();
  }

  public final void cancelTimeout() {
    try {
      if (timeoutFuture != null) {
        // cancel(false) does not interrupt a task that is already running, and the field is
        // cleared only when this call cancels it.
        if (!timeoutFuture.isCancelled()) {
          timeoutFuture.cancel(false);
          timeoutFuture = null;
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override public boolean intercept(final Chain chain) {
    int timeout = request.timeout;
    // A negative timeout fails at once with code 107 and attaches no listener, while zero
    // schedules the task with no delay.
    if (timeout < 0) {
      finish(chain, 107);
    } else {
      timeoutFuture = TaskScheduler.getScheduledExecutor().schedule(new TimeoutTask(1, chain), timeout,
          TimeUnit.MILLISECONDS);
      renderer.setListener(new TouchListener() {
        @Override
        public void onClick(View v, TouchInfo info) {
          cancelTimeout();
          if (((InterceptorChain) chain).isConsumed()) {
            return;
          }
          // Unlike ClickInterceptor, a missing callback leaves the chain unconsumed.
          if (((InterceptorChain) chain).callback == null) return;
          ((InterceptorChain) chain).callback.onRender(renderer, info);
          ((InterceptorChain) chain).consumed.getAndSet(true);
        }

        @Override
        public void onError(int code) {
          finish(chain, code);
        }
      });
    }
    return true;
  }

  public final void finish(Chain chain, int code) {
    // 消费了就走正常流程
    if (((InterceptorChain) chain).isConsumed()) {
      return;
    }
    // The timeout task and onError may both arrive, and compareAndSet lets only the first of them
    // continue.
    if (!finished.compareAndSet(false, true)) {
      return;
    }
    cancelTimeout();
    request.videoListener.onVideoProgress(code);
    // If another interceptor follows, it takes over. Otherwise the failure code reaches the
    // callback.
    if (((InterceptorChain) chain).hasNext(this)) {
      ((InterceptorChain) chain).proceed(this);
    } else {
      if (((InterceptorChain) chain).callback == null) return;
      ((InterceptorChain) chain).callback.onRenderFail(code);
    }
    // Already set when this call claimed the finish above; it stays set.
    finished.getAndSet(true);
  }

  /**
   * 超时后通知渲染器，并以107结束
   */
  public class TimeoutTask implements Runnable {

    public Chain chain;

    public TimeoutTask(int renderType, Chain chain) {
      this.chain = chain;
    }

    @Override
    public void run() {
      renderer.setTimedOut(true);
      finish(chain, 107);
    }
  }
}
