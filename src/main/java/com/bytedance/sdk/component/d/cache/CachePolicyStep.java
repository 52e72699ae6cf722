/*
 * Reads the request's disk cache policy and queues exactly one result: bypass, forced miss, or a
 * no-cache result when there is no policy or neither flag is set.
 */
package com.bytedance.sdk.component.d.cache;

import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.config.CachePolicyConfig;

public class CachePolicyStep extends BaseCacheStep {

    @Override
    public String getName() {
        return "cache_policy";
    }

    @Override
    public void process(ImageRequest request) {
        CachePolicyConfig diskPolicy = request.diskCache;
        if (diskPolicy != null) {
            // Bypass is checked first, so a policy with both flags set yields only the bypass
            // result.
            if (diskPolicy.bypass) {
                BypassCacheResult bypassResult = new BypassCacheResult();
                request.pendingResults.add(bypassResult);
                return;
            }

            if (diskPolicy.forceMiss) {
                CacheMissResult missResult = new CacheMissResult();
                request.pendingResults.add(missResult);
                return;
            }
        }

        NoCacheResult noCache = new NoCacheResult();
        request.pendingResults.add(noCache);
    }
}
