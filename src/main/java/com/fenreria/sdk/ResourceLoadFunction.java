/*
 * Maps each URL to an Observable whose emissions come from a CssWriteOnSubscribe given this
 * function and the URL; subscription happens on the Android main thread.
 */
package com.fenreria.sdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class ResourceLoadFunction implements Function<String, io.reactivex.Observable<String>> {
    public final HtmlResourceParser parser;

    public ResourceLoadFunction(HtmlResourceParser parser) {
        this.parser = parser;
    }

    @Override
    public io.reactivex.Observable<String> apply(String url) {
        return io.reactivex.Observable.create(new CssWriteOnSubscribe(this, url)).subscribeOn(AndroidSchedulers.mainThread());
    }
}
