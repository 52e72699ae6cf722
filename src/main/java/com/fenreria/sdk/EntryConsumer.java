/*
 * Receives a config loaded by ConfigCache.loadEntry on the main thread, puts it into the cache's
 * map under its HTML URL, and notifies the listener. Configs with a null or empty HTML URL are
 * dropped silently.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

public class EntryConsumer implements Consumer<OfflineConfig>  {
    public final ConfigCache cache;

    public EntryConsumer(ConfigCache cache, String key) {
        this.cache = cache;
    }

    @Override
    public void accept(OfflineConfig cacheEntry) throws Exception {
        if (!TextUtils.isEmpty(cacheEntry.getHtmlUrl()))
        {
            cache.configs.put(cacheEntry.getHtmlUrl(), cacheEntry);
            if (cache.listener != null) cache.listener.onConfigReady();
        }
    }
}
