/*
 * Keeps string pairs in a WeakHashMap, so an entry can vanish once its key string is no longer
 * strongly reachable elsewhere.
 */
package com.bytedance.sdk.component.d.a;

import com.bytedance.sdk.component.d.MemoryCache;

import java.util.WeakHashMap;

public final class EntryCache implements MemoryCache {
    public WeakHashMap<String, String> entries = new WeakHashMap<>();

}
