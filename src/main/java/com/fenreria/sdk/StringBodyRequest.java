/*
 * RxJava Single source that POSTs a string body and emits the string response. The body is turned
 * into a byte stream, and the default headers plus the ASCII-sanitized user agent are set. A
 * request id is taken from the shared counter, disposal cancels the client, and post runs on the
 * subscribing thread.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.DomainResolver;
import com.fenreria.sdk.core.FenreriaSdk;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class StringBodyRequest implements SingleOnSubscribe<HttpClient.HttpResponse<String>> {
    public final String url;
    public final String body;

    public StringBodyRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    @Override
    public void subscribe(SingleEmitter<HttpClient.HttpResponse<String>> emitter) {
        String url = this.url;
        String queryString;
        Map<String, String> headers = androidx.compose.material.icons.filled.MapPathHelper.twoEntryMap(
                "Accept", "*/*",
                "Accept-Encoding", "gzip"
        );
        InputStream stream;
        // getBytes uses the platform default charset, and a null body throws NullPointerException
        // here before any request is built.
        byte[] b = body.getBytes();
        if (b != null) {
            stream = new ByteArrayInputStream(b);
        } else {
            stream = null;
        }
        // No query is sent; the data travels only in the body.
        queryString = null;
        DomainResolver domainResolver = FenreriaSdk.domainResolver;
        Context context = FenreriaSdk.Holder.INSTANCE.getContext();
        if (context != null) {
            String ua = UserAgentProvider.getUserAgent(context);
            if (ua != null) {
                ua = AsciiSanitizer.sanitizeAscii(ua);
                headers.put("User-Agent", ua);
            }
        }
        HttpClient.Request request = new HttpClient.Request();
        request.mode = 1;
        request.connectTimeout = 10 * 1000;
        // The timeouts match ParamsRequest: 10 s to connect, 20 s to read.
        request.readTimeout = 20 * 1000;
        request.url = url;
        request.query = queryString;
        request.headers = headers;
        // The byte stream becomes the request payload.
        request.body = stream;
        synchronized (HttpClient.class) {
            request.requestId = HttpClient.requestCounter++;
        }
        HttpClient client = new HttpClient();
        client.request = request;
        // Cancelling the subscription cancels the client call.
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                client.cancel();
            }
        });
        try {
            HttpClient.HttpResponse<String> response = client.post();
            // A response that arrives after disposal is dropped.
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
