/*
 * Persists a buffered HTML response on a plain Java thread and records it, together with the
 * resources it references, in the owner's cache configuration. The body is written through the
 * owner's environment, then an HTML asset pointing at the written path is set on the owner's
 * asset. Each resource URL parsed from the HTML reuses the entry from the previously cached bundle
 * for the same key or is registered fresh, and finally the whole asset is stored in the config.
 */
package com.fenreria.sdk;

import java.util.Arrays;
import java.util.Set;

/**
 * Runs in a plain java thread
 */
public class CacheWriteThread extends Thread {
    public final ResourceCache.CacheWriteStream request;

    public CacheWriteThread(ResourceCache.CacheWriteStream entry) {
        request = entry;
    }

    @Override
    public void run() {
        // Thread has no Runnable here, so this call does nothing before the work below.
        super.run();

        // Only the first request.count bytes of the buffer are content; this copy is what gets
        // digested and parsed.
        byte[] content = Arrays.copyOf(request.buffer, request.count);
        String htmlPath = request.owner.environment.writeBody(request.cacheKey, content);

        OfflineConfig.AssetConfig htmlAsset = new OfflineConfig.AssetConfig();
        htmlAsset.setUrl(request.cacheKey);
        htmlAsset.setPath(htmlPath);
        htmlAsset.setResponseTime(System.currentTimeMillis());
        htmlAsset.setUpdateTime(System.currentTimeMillis());
        request.owner.asset.setHtml(htmlAsset);

        ResourceCache cache = request.owner;
        String protectedUrl = request.cacheKey;
        Set<String> urls = HtmlResourceParser.extractResourceUrls(request.cacheKey, content, null);
        OfflineConfig oldBundle = cache.config.getEntry(protectedUrl);

        for (String u : urls) {
            new OfflineConfig.AssetConfig().setUrl(u);
            OfflineConfig.AssetConfig oldRes = oldBundle != null ? oldBundle.findResourceByUrl(u) : null;
            if (oldRes != null) {
                cache.asset.putResource(u, oldRes);
            } else {
                // A URL absent from the previous bundle is registered with no data and a zero
                // time.
                cache.asset.updateResource(u, null, 0L);
            }
        }

        cache.config.cacheEntry(cache.asset);
    }
}
