/*
 * Maps each URL to an Observable that, on the io scheduler, resolves a local file path for it
 * through the shared HtmlResourceParser by way of CachedFileSubscriber.
 */
package com.fenreria.sdk;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CachedFileMapper implements Function<String, Observable<String[]>> {
    public final HtmlResourceParser resourceCache;

    public CachedFileMapper(HtmlResourceParser paramHTMLFileCache) {
        this.resourceCache = paramHTMLFileCache;
    }

    @Override
    public Observable<String[]> apply(String url) {
        return Observable.create(new CachedFileSubscriber(this, url)).subscribeOn(AppSchedulers.io());
    }
}
