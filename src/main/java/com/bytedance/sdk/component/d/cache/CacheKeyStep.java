/*
 * Derives a URL and a tag for a request that lacks a URL, memoizing each derived value in the
 * manager's shared config map, then queues a cache-key result for every request.
 */
package com.bytedance.sdk.component.d.cache;

import android.text.TextUtils;

import java.util.Objects;

import com.bytedance.sdk.component.image.ImageConfig;
import com.bytedance.sdk.component.cache.ImageCacheManager;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.key.ImageCacheEntry;

public class CacheKeyStep extends BaseCacheStep {

    @Override
    public String getName() {
        return "generate_key";
    }

    @Override
    public void process(ImageRequest request) {
        // Runs only for a null or empty URL; a request that already has a URL keeps its URL and
        // tag.
        if (TextUtils.isEmpty(request.url)) {
            ImageCacheManager manager = request.manager;

            // The shared config is created lazily on first use; a plain ImageCacheEntry stands in
            // when the dependency factory returns null.
            if (manager.imageConfig == null) {
                ImageConfig generated = manager.dependencies.create();
                manager.imageConfig = (generated != null) ? generated : new ImageCacheEntry();
            }

            ImageCacheEntry cfg = (ImageCacheEntry) manager.imageConfig;
            Objects.requireNonNull(cfg);

            // Hashed keys are memoized in the generator's map
            String urlKey = new StringBuilder(request.requestId)
                    .append("#width=")
                    .append(request.reqWidth)
                    .append("#height=")
                    .append(request.reqHeight)
                    .append("#scaletype=")
                    .append(request.scaleType)
                    .toString();

            // For id "a", size 100x50 and scale type S, the key is
            // "a#width=100#height=50#scaletype=S"; a map miss runs the transform once and stores
            // its output for reuse.
            String hashedUrl = cfg.entries.get(urlKey);
            if (hashedUrl == null) {
                hashedUrl = com.facebook.internal.O0O0ou166O0O0ou8bcu166.oOooOęoOooOၑę(urlKey);
                cfg.entries.put(urlKey, hashedUrl);
            }
            request.setUrl(hashedUrl);

            // The tag comes from the id alone, so one id requested at different sizes shares one
            // tag, which the raw cache step uses as its disk key.
            String tagKey = request.requestId;
            String hashedTag = cfg.entries.get(tagKey);
            if (hashedTag == null) {
                hashedTag = com.facebook.internal.O0O0ou166O0O0ou8bcu166.oOooOęoOooOၑę(tagKey);
                cfg.entries.put(tagKey, hashedTag);
            }
            request.tagValue = hashedTag;
        }

        CacheKeyResult cacheKey = new CacheKeyResult();
        request.pendingResults.add(cacheKey);
    }
}
