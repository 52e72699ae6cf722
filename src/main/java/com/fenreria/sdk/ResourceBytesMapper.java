/*
 * Turns page bytes into a stream of resource URLs, one emission per URL.
 */
package com.fenreria.sdk;

import java.util.Set;

/**
 * 从页面字节内容中提取资源 URL，并逐个发射。
 */
public class ResourceBytesMapper implements io.reactivex.functions.Function<byte[], io.reactivex.Observable<String>> {
    public final String baseUrl;
    public final String[] extensions;

    public ResourceBytesMapper(String baseUrl, String[] extensions) {
        this.baseUrl = baseUrl;
        this.extensions = extensions;
    }

    @Override
    public io.reactivex.Observable<String> apply(byte[] bytes) {
        // Being a Set, repeated URLs are emitted once; an empty set yields an Observable that
        // completes without emitting.
        Set<String> urls = HtmlResourceParser.extractResourceUrls(baseUrl, bytes, extensions);
        urls.toString();
        Thread.currentThread().getName();
        return io.reactivex.Observable.fromArray(urls.toArray(new String[0]));
    }
}
