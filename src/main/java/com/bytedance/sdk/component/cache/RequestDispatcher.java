/*
 * Runs a request's queued CacheSteps one after another on an executor thread and reports each
 * step's start and end to the optional status listener. Any throwable from a step stops the run
 * and is turned into error 2000 through ImageRequest.dispatchError.
 */
package com.bytedance.sdk.component.cache;

import com.bytedance.sdk.component.d.cache.CacheStep;

/**
 * 图片请求处理线程
 * 负责在线程池中执行缓存查找和加载步骤
 */
public class RequestDispatcher implements Runnable {
    public final ImageRequest request; // 关联的图片请求实例

    public RequestDispatcher(ImageRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // Steps run in queue order until poll finds the queue empty; a step added to
            // pendingResults before that point also runs in this same loop.
            while (true) {
                // 从请求关联的队列中获取待处理步骤
                CacheStep step = request.pendingResults.poll();

                // 队列为空时结束
                if (step == null) {
                    return;
                }

                if (request.statusListener != null) {
                    request.statusListener.onStart(step.getName(), request);
                }

                step.process(request);

                if (request.statusListener != null) {
                    request.statusListener.onEnd(step.getName(), request);
                }
            }
        } catch (Throwable th) { // 步骤执行异常时分发错误
            // The failing step gets no onEnd call; instead onEnd is reported as "exception" after
            // dispatchError has cleared the remaining steps.
            ImageRequest.dispatchError(request, 2000, th.getMessage(), th);
            if (request.statusListener != null) {
                request.statusListener.onEnd("exception", request);
            }
        }
    }
}
