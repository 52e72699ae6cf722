package com.fenreria.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the HTML bytes for url once, preferring the file cache; emits an IOException "html null"
 * when neither the network nor the cache yields data.
 */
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
        // Downloads only when the entry is expired or its cached HTML cannot be read. When
        // expired, the short-circuit skips the cache read.
        if (cache.fileCache.isExpired(url) || (data = cache.readCachedHtml(url)) == null) {
            HttpResponseWrapper wrapper = cache.downloader.download(cache.context, url, null, 10000L);
            // A null wrapper means no response at all, handled by the cache fallback below.
            if (wrapper != null) {
                try {
                    HttpClient.Response response = wrapper.response;
                    Map headers = response.headers;
                    int code = response.code;
                    if (code == 304) {
                        // Not modified: reuse the cached copy
                        data = cache.readCachedHtml(url);
                        if (data != null) {
                            cache.usedCache = true;
                            cache.fileCache.saveHeaders(url, headers);
                            cache.cacheDao.getEntry().setUpdateTime(System.currentTimeMillis());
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
                            cache.fileCache.saveHeaders(url, headers);
                            String path = cache.fileCache.saveFile(url, data);
                            HtmlCacheTable.Entry entry = new HtmlCacheTable.Entry();
                            entry.setUrl(url);
                            entry.setPath(path);
                            entry.setCreateTime(System.currentTimeMillis());
                            entry.setUpdateTime(System.currentTimeMillis());
                            cache.cacheDao.insert(entry);
                        }
                    } else {
                        data = null;
                    }
                } finally {
                    // Closing in finally releases the response even if a cache write throws.
                    wrapper.close();
                }
            } else {
                // With no response, an expired cached copy is still used rather than failing.
                data = cache.readCachedHtml(url);
                if (data != null) {
                    cache.usedCache = true;
                }
            }
        } else {
            // Cache is unexpired and readable, so no request is made.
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
