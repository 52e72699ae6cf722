/*
 * Loads a page's HTML bytes, preferring the parser's cache unless the entry is stale, and
 * otherwise fetching the page with a 10-second timeout. Cache hits set the parser's usedCache
 * flag, which CachedFileSubscriber reads so that it serves resources from cache too. Fresh
 * downloads are stored and recorded as the tracker's HTML entry. It emits the bytes, or an
 * IOException when nothing could be obtained.
 */
package com.fenreria.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class HtmlCacheSubscriber implements ObservableOnSubscribe<byte[]> {
    public final HtmlResourceParser cache;
    public final String url;

    public HtmlCacheSubscriber(HtmlResourceParser cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    @Override
    public void subscribe(final ObservableEmitter<byte[]> emitter) {
        Thread.currentThread().getName();
        byte[] data;
        // The short-circuit skips loading when the entry is stale; a non-stale miss, where
        // loadBytes returns null, also goes to the network.
        if (cache.environment.isStale(url) || (data = cache.loadBytes(url)) == null) {
            ActivityCallbackThree wrapper = cache.executor.fetch(cache.context, url, null, 10000L);
            if (wrapper != null) {
                try {
                    HttpClient.HttpResponse response = wrapper.response;
                    Map headers = response.headers;
                    int code = response.statusCode;
                    if (code == 304) {
                        // Not modified: reuse the cached copy
                        data = cache.loadBytes(url);
                        if (data != null) {
                            cache.usedCache = true;
                            cache.environment.saveHeaders(url, headers);
                            // A revalidated page only updates the tracked entry's timestamp,
                            // because its path is unchanged.
                            cache.tracker.getHtml().setUpdateTime(System.currentTimeMillis());
                        }
                    } else if (code >= 200 && code < 300) {
                        try {
                            Object body = response.body;
                            if (body != null) {
                                data = org.apache.commons.io.IOUtils.toByteArray((InputStream) body);
                            } else {
                                data = null;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            data = null;
                        }
                        if (data != null) {
                            cache.environment.saveHeaders(url, headers);
                            String path = cache.environment.writeBody(url, data);
                            OfflineConfig.AssetConfig entry = new OfflineConfig.AssetConfig();
                            entry.setUrl(url);
                            entry.setPath(path);
                            entry.setUpdateTime(System.currentTimeMillis());
                            cache.tracker.setHtml(entry);
                        }
                    } else {
                        // Any other status yields no data, even when a cached copy exists.
                        data = null;
                    }
                } finally {
                    wrapper.close2();
                }
            } else {
                // A null wrapper means the fetch failed, so cached bytes are used as a fallback,
                // even stale ones.
                data = cache.loadBytes(url);
                if (data != null) {
                    cache.usedCache = true;
                }
            }
        } else {
            cache.usedCache = true;
        }
        if (data != null) {
            emitter.onNext(data);
        } else {
            emitter.onError(new IOException("html null"));
        }
        emitter.onComplete();
    }
}
