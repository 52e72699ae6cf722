/*
 * Resolves a URL to a local file path and emits one [url, path] pair. It reuses the parser's
 * cached resource when the parser has already used its cache or the entry is not stale. Otherwise
 * it sends a conditional GET built from the saved Last-Modified and ETag headers. A 304 keeps the
 * cached file, a 2xx response replaces the file and its headers, and a network failure falls back
 * to whatever file is cached. Its state lives in the shared HtmlResourceParser: the usedCache
 * flag, the environment store and the offline cache directory.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CachedFileSubscriber implements ObservableOnSubscribe<String[]> {
    public final CachedFileMapper mapper;
    public final String url;

    public CachedFileSubscriber(CachedFileMapper mapper, String url) {
        this.mapper = mapper;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> localEmitter) {
        Thread.currentThread().getName();
        HtmlResourceParser parser = this.mapper.resourceCache;
        String path = null;
        // When HtmlCacheSubscriber served the page from cache, it set usedCache, so resources are
        // taken from cache too without any staleness check.
        if (parser.usedCache) {
            File file = parser.environment.findResourceCache(this.url);
            path = file != null ? file.getAbsolutePath() : null;
        }
        if (path == null && !parser.environment.isStale(this.url)) {
            File file = parser.environment.findResourceCache(this.url);
            path = file != null ? file.getAbsolutePath() : null;
        }
        // Reaching here means there is no usable cached path, so the network is tried next.
        if (path == null) {
            HttpFetcher downloader = parser.executor;
            Context context = parser.context;
            // Validators are only gathered when the offline cache directory holds a file for this
            // URL and saved headers exist.
            String cachedFile = OfflineWebCacheUtils.findCachedFile(OfflineWebCacheUtils.getOfflineCacheDir(context), this.url, false);
            Map<String, List<String>> savedHeaders = parser.environment.readHeaders(this.url);
            // Validators from the previous response, used for a conditional request
            String lastModified = null;
            String eTag = null;
            if (cachedFile != null && savedHeaders != null) {
                for (Map.Entry<String, List<String>> entry : savedHeaders.entrySet()) {
                    String key = entry.getKey();
                    List<String> value = entry.getValue();
                    // Only the first value of each header is used, and header names match
                    // regardless of case.
                    if (value != null && value.size() != 0) {
                        if (key.equalsIgnoreCase("Last-Modified")) {
                            lastModified = value.get(0);
                        } else if (key.equalsIgnoreCase("ETag")) {
                            eTag = value.get(0);
                        }
                    }
                }
            }
            HashMap<String, String> requestHeaders = new HashMap<>();
            requestHeaders.put("Accept", "*/*");
            requestHeaders.put("Accept-Encoding", "gzip");
            int readTimeout = 8000;
            if (lastModified != null) {
                requestHeaders.put("If-Modified-Since", lastModified);
            }
            if (eTag != null) {
                requestHeaders.put("If-None-Match", eTag);
            }
            // A max-age=0 request asks intermediate caches to revalidate instead of serving a
            // stored copy.
            requestHeaders.put("Cache-Control", "max-age=0");
            System.currentTimeMillis();
            HttpClient.Request request = new HttpClient.Request();
            request.maxRetries = 1;
            request.connectTimeout = 10000;
            request.readTimeout = readTimeout;
            request.url = this.url;
            request.headers = requestHeaders;
            request.body = null;
            // The request counter is a shared static, so the increment is locked on the class to
            // give concurrent io-thread requests distinct ids.
            synchronized (HttpClient.class) {
                request.requestId = HttpClient.requestCounter++;
            }
            ActivityCallbackThree wrapper;
            try {
                // With maxRetries 1 this allows two attempts: the first failure drops attemptsLeft
                // to 0, the second drops it to -1, and the next pass rethrows the last error.
                int attemptsLeft = Math.max(request.maxRetries, 0);
                IOException error = null;
                while (true) {
                    if (attemptsLeft < 0) {
                        throw error;
                    }
                    if (request.cancelled) {
                        throw new IOException("Cancelled by user.");
                    }
                    HttpClient.HttpResponse<InputStream> response;
                    try {
                        response = HttpClient.openStream(request, "GET");
                    } catch (IOException e) {
                        error = e;
                        attemptsLeft--;
                        // A timeout (SocketTimeoutException is an InterruptedIOException) or an
                        // interrupt ends the retries at once instead of being retried.
                        if (error instanceof InterruptedIOException) {
                            throw error;
                        }
                        continue;
                    }
                    wrapper = new ActivityCallbackThree(response);
                    System.currentTimeMillis();
                    break;
                }
            } catch (Exception e) {
                // Any failure, including cancellation, leaves wrapper null so that the cached file
                // is used instead.
                System.currentTimeMillis();
                e.getLocalizedMessage();
                wrapper = null;
            }
            if (wrapper == null) {
                File file = parser.environment.findResourceCache(this.url);
                if (file != null) {
                    path = file.getAbsolutePath();
                }
            } else {
                try {
                    HttpClient.HttpResponse response = wrapper.response;
                    Map responseHeaders = response.headers;
                    int code = response.statusCode;
                    // On 304 Not Modified the cached file is kept, and its saved headers are
                    // refreshed only when such a file exists.
                    if (code == 304) {
                        File file = parser.environment.findResourceCache(this.url);
                        if (file != null) {
                            path = file.getAbsolutePath();
                        }
                        if (path != null) {
                            parser.environment.saveHeaders(this.url, responseHeaders);
                        }
                    } else if (code >= 200 && code < 300) {
                        // A 2xx body is read whole, headers are saved before the body is written,
                        // and writeBody's return value becomes the path; other status codes leave
                        // path null.
                        byte[] data;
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
                            parser.environment.saveHeaders(this.url, responseHeaders);
                            path = parser.environment.writeBody(this.url, data);
                        }
                    }
                } finally {
                    // Releases the response in every case, including a failed body read.
                    wrapper.close2();
                }
            }
        }
        // Network failures surface as a null path in the pair rather than as onError.
        localEmitter.onNext(new String[]{this.url, path});
        localEmitter.onComplete();
    }
}
