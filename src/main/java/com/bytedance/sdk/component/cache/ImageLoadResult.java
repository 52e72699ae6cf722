/*
 * Holds one image load's outcome: its request and URL, whether it came from cache, response
 * headers, retry count and two generic values.
 */
package com.bytedance.sdk.component.cache;

import com.bytedance.sdk.component.image.CacheSource;

import java.util.Map;

public class ImageLoadResult<T> implements CacheSource {
    public com.bytedance.sdk.component.image.request.ImageRequest request;
    public String url;
    public boolean cached;
    public Map<String, String> headers;
    public int retryCount;

    public T result;
    public T data;
}
