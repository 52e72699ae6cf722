package com.fenreria.sdk;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class UrlRequester {
    // Fires one request per non-empty URL; errors are swallowed.
    public static void preloadUrls(Collection<String> collection) {
        // A null collection, or a map with no entry for the key, does nothing.
        if (collection == null) {
            return;
        }
        for (String url : collection) {
            if (!TextUtils.isEmpty(url)) {
                // Each URL gets its own request built from a RequestOnSubscribe with no parameter
                // map.
                new io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119(new RequestOnSubscribe(url, null)).O000oŠO000o͗Š(AppSchedulers.background()).oOoooĚoOoooюĚ(io.reactivex.android.schedulers.oOooOu119oOooOu1051u119.oOooOęoOooOၑę()).oOoOŞoOoO๓Ş(androidx.compose.ui.text.input.oOooou11aoOooou44eu11a.OooOoƛOooOo߰ƛ, new CallbackAdapter(url));
            }
        }
    }

    public static void preloadUrlsForKey(HashMap<EventType, List<String>> hashMap, EventType key) {
        if (hashMap == null) {
            return;
        }
        // get returns null for an absent key, and preloadUrls ignores null.
        preloadUrls(hashMap.get(key));
    }
}
