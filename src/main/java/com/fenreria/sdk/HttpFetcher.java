/*
 * Issues a conditional GET for a URL, reusing the Last-Modified and ETag values stored alongside
 * an offline cached copy. It builds the request headers, assigns a process-wide request id under
 * the HttpClient class lock, and makes up to two HttpClient.openStream attempts. A successful
 * response stream is wrapped in an ActivityCallbackThree; any failure yields null instead of an
 * exception.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpFetcher {
    public final WebResourceCache client;

    public HttpFetcher(WebResourceCache webResourceCache) {
        this.client = webResourceCache;
    }

    public ActivityCallbackThree fetch(Context context, String str, Map<String, String> headers, long timeoutMillis) {
        String cachedFile = OfflineWebCacheUtils.findCachedFile(OfflineWebCacheUtils.getOfflineCacheDir(context), str, true);
        Map<String, List<String>> headersFromCache = this.client.readHeaders(str);
        String lastModified = null;
        String etag = null;
        // Validators are used only when both a cached file and its stored headers exist; for each
        // header only the first value is taken.
        if (!(cachedFile == null || headersFromCache == null)) {
            for (Map.Entry<String, List<String>> entry : headersFromCache.entrySet()) {
                String name = entry.getKey();
                List<String> list = entry.getValue();
                if (!(list == null || list.size() == 0)) {
                    if (name.equalsIgnoreCase("Last-Modified")) {
                        lastModified = list.get(0);
                    } else if (name.equalsIgnoreCase("ETag")) {
                        etag = list.get(0);
                    }
                }
            }
        }
        HashMap<String, String> requestHeaders = androidx.compose.material.icons.filled.MapPathHelper.twoEntryMap("Accept", "*/*", "Accept-Encoding", "gzip");
        // Narrowing to int wraps a timeout above Integer.MAX_VALUE milliseconds into a different
        // value.
        int i = (int) timeoutMillis;
        if (headers != null) {
            for (Map.Entry<String, String> next : headers.entrySet()) {
                String key = next.getKey();
                if (key != null) {
                    // A caller-supplied User-Agent is always dropped; every other non-null key
                    // overrides the Accept and Accept-Encoding defaults.
                    if (key.equalsIgnoreCase("User-Agent")) {
                    } else {
                        requestHeaders.put(next.getKey(), next.getValue());
                    }
                }
            }
        }
        if (lastModified != null) {
            requestHeaders.put("If-Modified-Since", lastModified);
        }
        if (etag != null) {
            requestHeaders.put("If-None-Match", etag);
        }
        // max-age=0 asks any cache along the way to revalidate with the origin instead of serving
        // a stored copy.
        requestHeaders.put("Cache-Control", "max-age=0");
        System.currentTimeMillis();
        HttpClient.Request request = new HttpClient.Request();
        request.maxRetries = 1;
        request.connectTimeout = 10000;
        request.readTimeout = i;
        request.url = str;
        request.headers = requestHeaders;
        request.body = null;
        // requestCounter is shared across threads, so the increment runs under the class lock to
        // keep ids unique.
        synchronized (HttpClient.class) {
            request.requestId = HttpClient.requestCounter++;
        }
        try {
            int maxRetries = Math.max(request.maxRetries, 0);
            IOException lastError = null;
            // With maxRetries at 1, the loop runs for counts 1 and 0, giving two attempts. An
            // InterruptedIOException, which includes socket timeouts, ends the retries at once.
            while (maxRetries >= 0) {
                if (request.cancelled) {
                    lastError = new IOException("Cancelled by user.");
                    break;

                }
                HttpClient.HttpResponse<InputStream> response;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    response = HttpClient.openStream(request, "GET");
                } catch (IOException e32) {
                    lastError = e32;
                    maxRetries--;
                    if (!(lastError instanceof InterruptedIOException)) {
                        continue;
                    }
                    break;
                }
                ActivityCallbackThree wrapper = new ActivityCallbackThree(response);
                UrlUtils.stripQuery(str);
                System.currentTimeMillis();
                return wrapper;
            }
            // Reached on cancellation or once all attempts have failed; the catch below turns the
            // error into a null return.
            throw lastError;
        } catch (Exception e) {
            UrlUtils.stripQuery(str);
            System.currentTimeMillis();
            e.getLocalizedMessage();
            return null;
        }
    }
}
