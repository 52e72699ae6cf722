/*
 * For each file, returns an Observable that decodes it through CacheOnSubscribe with the request's
 * context and maximum size, and casts the image to T.
 */
package com.fenreria.sdk;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** Decodes a cached or downloaded file with the request's image loader. */
public class DownloadedImageMapper<T> implements Function<File, Observable<T>> {
    public final ImageDiskCache<T> request;

    public DownloadedImageMapper(ImageDiskCache<T> request) {
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<T> apply(File file) {
        // The cast is unchecked, so a type mismatch shows up only where a T is used.
        return Observable.create(new CacheOnSubscribe(request, request.appContext, file, request.maxWidth, request.maxHeight))
                .map(image -> (T) image);
    }
}
