package com.fenreria.sdk;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public class UrlRequester {
    // Fires one request per non-empty URL; errors are swallowed.
    public static void preloadUrls(Collection<String> collection) {
        // A null collection, or a map with no entry for the key, does nothing.
        if (collection == null) {
            return;
        }
        for (String url : collection) {
            if (!TextUtils.isEmpty(url)) {
                // Each URL gets its own request built from a ParamsRequest with no parameter map;
                // the answer and any error are dropped.
                Single.create(new ParamsRequest(url, null))
                        .subscribeOn(AppSchedulers.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }
        }
    }

    public static void preloadUrlsForKey(HashMap<TrackingEvent, List<String>> hashMap, TrackingEvent key) {
        if (hashMap == null) {
            return;
        }
        // get returns null for an absent key, and preloadUrls ignores null.
        preloadUrls(hashMap.get(key));
    }
}
