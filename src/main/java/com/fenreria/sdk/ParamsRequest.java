/*
 * RxJava Single source that performs a GET request with URL-encoded parameters and emits the
 * string response. On subscribe it builds the query string and default headers, and adds the
 * sanitized user agent when a context is available. It then configures an HttpClient request with
 * a fresh id and wires disposal to client cancellation before blocking on the call on the
 * subscribing thread.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.DomainResolver;
import com.fenreria.sdk.core.FenreriaSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class ParamsRequest implements SingleOnSubscribe<HttpClient.HttpResponse<String>> {
    public final String url;
    public final Map params;

    public ParamsRequest(String url, final Map params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public void subscribe(SingleEmitter<HttpClient.HttpResponse<String>> emitter) throws UnsupportedEncodingException {
        String url = this.url;
        String queryString;
        Map<String, String> headers = androidx.compose.material.icons.filled.MapPathHelper.twoEntryMap(
                "Accept", "*/*",
                "Accept-Encoding", "gzip"
        );

        if (params != null) {
            // Pairs are flattened with each key at an even index and its value right after it, so
            // a map of size 2 gives four slots.
            String[] keyValue = new String[params.size() * 2];
            int counter = 0;
            // Entries are assumed to map String to String; other types fail with
            // ClassCastException here.
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
                keyValue[counter] = entry.getKey();
                keyValue[counter + 1] = entry.getValue();
                counter += 2;
            }
            StringBuilder sb = new StringBuilder(1024);
            // Pairs are joined by & with none before the first, e.g. {a=1, b=x y} becomes
            // a=1&b=x+y, in map iteration order.
            for (int i = 0; i < keyValue.length; i += 2) {
                if (i != 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(keyValue[i], "UTF-8"));
                sb.append("=");
                // A null value is encoded as an empty string, giving "key=".
                sb.append(URLEncoder.encode(keyValue[i + 1] == null ? "" : keyValue[i + 1], "UTF-8"));
            }
            queryString = sb.toString();
        } else {
            // Without params, no query is set.
            queryString = null;
        }

        DomainResolver domainResolver = FenreriaSdk.domainResolver;
        Context context = FenreriaSdk.Holder.INSTANCE.getContext();
        if (context != null) {
            String ua = UserAgentProvider.getUserAgent(context);
            if (ua != null) {
                // Non-ASCII characters become '?', so the header holds only ASCII.
                ua = AsciiSanitizer.sanitizeAscii(ua);
                headers.put("User-Agent", ua);
            }
        }
        HttpClient.Request request = new HttpClient.Request();
        request.mode = 1;
        // Timeouts are in milliseconds: 10 s to connect, 20 s to read.
        request.connectTimeout = 10 * 1000;
        request.readTimeout = 20 * 1000;
        request.url = url;
        request.query = queryString;
        request.headers = headers;
        request.body = null;
        // Ids come from a counter shared by all request classes; locking on the class keeps
        // concurrent requests from drawing the same id.
        synchronized (HttpClient.class) {
            request.requestId = HttpClient.requestCounter++;
        }
        HttpClient client = new HttpClient();
        client.request = request;
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                client.cancel();
            }
        });
        try {
            HttpClient.HttpResponse<String> response = client.get();
            // A result that arrives after disposal is dropped.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(response);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                // An error after disposal cannot be delivered, so it is only printed.
                e.printStackTrace();
            }
        }
    }
}
