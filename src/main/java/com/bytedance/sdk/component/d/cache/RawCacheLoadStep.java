/*
 * Looks up raw bytes in the request's disk cache by its tag and queues either a cache miss or a
 * raw data result.
 */
package com.bytedance.sdk.component.d.cache;

import com.bytedance.sdk.component.image.core.ImageRequest;

public class RawCacheLoadStep extends BaseCacheStep {

    @Override
    public String getName() {
        return "raw_cache";
    }

    @Override
    public void process(ImageRequest request) {
        byte[] diskBytes = request.manager.getOrCreateDiskCache(request.diskCache).get(request.tagValue);

        // A null lookup means no stored entry, so nothing is wrapped and the step ends with a
        // miss.
        if (diskBytes == null) {
            CacheMissResult missResult = new CacheMissResult();
            request.pendingResults.add(missResult);
            return;
        }

        RawDataResult rawDataResult = new RawDataResult(diskBytes, null);
        request.pendingResults.add(rawDataResult);
    }
}
