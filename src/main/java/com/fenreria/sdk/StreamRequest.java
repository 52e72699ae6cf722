/*
 * RxJava Single source that issues a GET with no query and emits the response body as an
 * InputStream. It sets the same default headers and sanitized user agent as the other request
 * classes and draws a request id from the shared counter. It ties disposal to client cancellation
 * and calls getStream on the subscribing thread.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.DomainResolver;
import com.fenreria.sdk.core.FenreriaSdk;

import java.io.InputStream;
import java.util.Map;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Get response of the url as a InputStream for large file
 */
public final class StreamRequest implements SingleOnSubscribe<HttpClient.HttpResponse<InputStream>> {
    public final String url;

    public StreamRequest(String url) {
        this.url = url;
    }

    @Override
    public void subscribe(SingleEmitter<HttpClient.HttpResponse<InputStream>> emitter) {
        String url = this.url;
        String queryString;
        Map<String, String> headers = androidx.compose.material.icons.filled.MapPathHelper.twoEntryMap(
                "Accept", "*/*",
                "Accept-Encoding", "gzip"
        );
        // No parameters are sent; the url is used as given.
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
        // The read timeout is 601 s (601000 ms), far above the 20 s used by the string requests;
        // the connect timeout stays at 10 s.
        request.readTimeout = 601 * 1000;
        request.url = url;
        request.query = queryString;
        request.headers = headers;
        request.body = null;
        // Uses the same counter and lock as the other request classes, so ids stay distinct across
        // them.
        synchronized (HttpClient.class) {
            request.requestId = HttpClient.requestCounter++;
        }
        HttpClient client = new HttpClient();
        client.request = request;
        // Disposing the subscription cancels the in-flight client call.
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                client.cancel();
            }
        });
        try {
            HttpClient.HttpResponse<InputStream> response = client.getStream();
            // The open stream is emitted only if the subscriber is still attached.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(response);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                // A failure after disposal is only printed.
                e.printStackTrace();
            }
        }
    }
}
