/*
 * Holds a loaded payload and its source listener, and hands a result wrapper to every request
 * grouped under the same cache key in the manager's shared listener map, then drops that group so
 * it is notified only once.
 */
package com.bytedance.sdk.component.d.cache;

import java.util.List;
import java.util.Map;

import com.bytedance.sdk.component.image.CacheListener;
import com.bytedance.sdk.component.image.ImageLoadListener;
import com.bytedance.sdk.component.cache.ImageLoadResult;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.d.b.NetworkResponse;

public class PendingRequestStep<T> extends BaseCacheStep {
    public T payload;
    public CacheListener listener;

    public PendingRequestStep(T payload,
                              CacheListener listener, boolean flag) {
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "success";
    }


    @Override
    public void process(ImageRequest request) {
        // Without a group, only this request is notified; with one, only the listed requests are,
        // so this request is notified only if it is in that list.
        String key = request.buildCacheKey();
        Map<String, List<ImageRequest>> map = request.manager.requestListeners;
        List<ImageRequest> requests = map.get(key);
        // Every request waiting on the same key gets the result, then the group is dropped
        if (requests == null) {
            deliver(request);
        } else {
            // Holding the list's lock through delivery, clearing and removal keeps other code that
            // locks the same list from changing it midway.
            synchronized (requests) {
                for (ImageRequest req : requests) {
                    deliver(req);
                }
                requests.clear();
                map.remove(key);
            }
        }
    }

    public final void deliver(ImageRequest req) {
        // Requests without a listener are skipped; headers come from the source listener read as a
        // NetworkResponse, and stay null when there is no listener.
        ImageLoadListener listener = req.listener;
        if (listener != null) {
            ImageLoadResult wrapper = new ImageLoadResult<>();
            T data = this.payload;
            CacheListener l = this.listener;
            wrapper.headers = l != null ? ((NetworkResponse) l).headers : null;
            wrapper.result = data;
            wrapper.url = req.requestId;
            wrapper.enabled = req.enabled;
            wrapper.request = req.loaderConfig;
            wrapper.retryCount = req.retryCount;
            listener.onResult(wrapper);
        }
    }

}
