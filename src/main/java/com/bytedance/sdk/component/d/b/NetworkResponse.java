/*
 * Holds one response as public fields: status code, generic body, message, optional headers and a
 * content length.
 */
package com.bytedance.sdk.component.d.b;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.d.CacheListener;

import java.util.Map;

public class NetworkResponse<T> implements CacheListener {
    public T body;
    public int statusCode;
    public String message;
    public ContentLength contentLength;
    public Map<String, String> headers;

    /**
     * This form leaves headers null; neither constructor sets contentLength, so it stays null
     * unless assigned later.
     */
    public NetworkResponse(int statusCode, T body, @Nullable String message) {
        this.statusCode = statusCode;
        this.body = body;
        this.message = message;
    }

    public NetworkResponse(int statusCode, T body, String message, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.message = message;
        this.headers = headers;
    }
}
