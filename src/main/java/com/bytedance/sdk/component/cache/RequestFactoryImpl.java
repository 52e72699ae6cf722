/*
 * Creates a request Builder that holds the URL and the current executorProvider, which later
 * supplies the executor when the request is submitted.
 */
package com.bytedance.sdk.component.cache;

import com.bytedance.sdk.component.image.ImageRequestBuilder;
import com.bytedance.sdk.component.image.RequestFactory;

/**
 * 请求工厂实现类
 * 负责创建图片请求构建器
 */
public class RequestFactoryImpl implements RequestFactory {
    // 线程池执行器提供方（volatile保证多线程可见性）
    public volatile ImageCacheManager executorProvider;

    public ImageRequestBuilder createRequest(final String url) {
        // The provider is read at call time, so builders created before it is set carry null and
        // their requests fail with 1005.
        ImageRequest.Builder builder = new ImageRequest.Builder(executorProvider);
        builder.url = url; // 设置请求URL
        return builder;
    }
}
