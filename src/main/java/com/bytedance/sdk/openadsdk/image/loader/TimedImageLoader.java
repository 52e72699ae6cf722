/*
 * Extends ImageLoader to record cache status and timing in a LoadTimer, but only while that timer
 * is present and active. dispatchResult records the result before the base dispatch, and
 * onFinished adds elapsed time after each submit.
 */
package com.bytedance.sdk.openadsdk.image.loader;

import com.bytedance.sdk.component.image.CacheSource;
import com.bytedance.sdk.component.cache.ImageLoadResult;
import com.bytedance.sdk.component.image.model.RequestInfo;
import com.bytedance.sdk.openadsdk.core.model.LoadTimer;

public class TimedImageLoader extends ImageLoader {


    /**
     * Shared by all instances: 0 until a result is tracked, then 1 for a cache hit and 2 for a
     * miss, with the latest tracked result winning.
     */
    public static volatile int cacheHitState = 0;

    private LoadTimer loadTimer;

    /**
     * 记录加载结果的缓存状态与耗时
     *
     * @param cacheSource 加载结果
     */
    private void trackLoadResult(CacheSource cacheSource) {
        ImageLoadResult result = (ImageLoadResult) cacheSource;
        RequestInfo request = result.request;
        // Nothing is recorded when the result has no request or when the timer is missing or
        // inactive.
        if (request != null && isTimerActive()) {
            if (result.cached) {
                cacheHitState = 1;
                setCached(true);
            } else {
                cacheHitState = 2;
                setCached(false);
            }
            recordDuration(request.length);
        }
    }

    private boolean isTimerActive() {
        return loadTimer != null && loadTimer.isActive();
    }

    private void markLoadEnd() {
        if (isTimerActive()) {
            long now = System.currentTimeMillis();
            // Adds the time since the start, e.g. start 1000 and now 1250 adds 250 ms, then
            // restarts at now so that span is not counted again.
            loadTimer.addDuration(now - loadTimer.getStartTime());
            loadTimer.startAt(now);
        }
    }

    private void recordDuration(long length) {
        loadTimer.endAt(length);
        // The total becomes length minus the previous total, e.g. a previous total of 300 and a
        // length of 1000 gives 700.
        loadTimer.setTotal(length - loadTimer.getTotal());
    }

    private void setCached(boolean cached) {
        if (isTimerActive())
            loadTimer.setCached(cached);
    }

    @Override
    public void dispatchResult(CacheSource cacheSource, ImageLoadListener listener) {
        trackLoadResult(cacheSource);
        super.dispatchResult(cacheSource, listener);
    }

    @Override
    public void onFinished() {
        markLoadEnd();
    }
}
