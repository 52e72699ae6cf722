package com.fenreria.sdk;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Maps each url to an Observable of {url, localPath}, subscribed on AppSchedulers.io().
 */
public class CachedFileMapper implements Function {
    public final HtmlResourceParser resourceCache;

    public CachedFileMapper(HtmlResourceParser paramHTMLFileCache) {
        this.resourceCache = paramHTMLFileCache;
    }

    @Override
    public Object apply(Object objectUrl) {
        String url = (String) objectUrl;
        return Observable.create(new CachedFileSubscriber(this, url)).subscribeOn(AppSchedulers.io());
    }
}
