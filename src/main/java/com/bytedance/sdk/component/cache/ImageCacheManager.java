/*
 * Builds and keeps the per-policy parts of the image cache: a shared worker pool, request holders,
 * memory caches and disk caches. The constructor must run first, because it fills the static
 * CachePolicyConfig.defaultConfig that each getOrCreate method falls back to when passed null.
 * Each getOrCreate method keys its map by options.key.toString(), creates an instance on the first
 * miss and returns the stored one after that. It prefers whatever LoadDependencies supplies and
 * builds a default only when that returns null.
 */
package com.bytedance.sdk.component.cache;

import android.content.Context;

import com.fenreria.sdk.Tracker;
import com.bytedance.sdk.component.image.DiskCache;
import com.bytedance.sdk.component.image.ExecutorProvider;
import com.bytedance.sdk.component.image.ImageConfig;
import com.bytedance.sdk.component.image.LoadDependencies;
import com.bytedance.sdk.component.image.MemoryCache;
import com.bytedance.sdk.component.image.RequestHolder;
import com.bytedance.sdk.component.d.a.NamedThreadFactory;
import com.bytedance.sdk.component.d.a.TimeoutConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageCacheManager {
    public Map<String, List<BitmapRequest>> requestListeners = new ConcurrentHashMap<>();
    public final LoadDependencies dependencies;

    public ImageConfig imageConfig;
    public ExecutorService executor;
    public ExecutorProvider executorProvider;
    public Map<String, MemoryCache> memoryCaches = new HashMap<>();
    public Map<String, DiskCache> diskCaches = new HashMap<>();
    public Map<String, RequestHolder> requestHolders = new HashMap<>();
    public Tracker tracker;

    /**
     * defaultConfig is static, so the most recently constructed manager sets the default for every
     * caller; with no injected config it points at an "image" folder under the app cache
     * directory.
     */
    public ImageCacheManager(Context context, LoadDependencies dependencies) {
        this.dependencies = dependencies;
        com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig options = dependencies.getCachePolicyConfig();
        if (options != null) {
            com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig.defaultConfig = options;
        } else {
            com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig.defaultConfig = com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig.create(new File(context.getCacheDir(), "image"));
        }
    }

    /**
     * Built once on first use; an injected executor is kept as is, otherwise a private pool is
     * created.
     */
    public ExecutorService getOrCreateExecutor() {
        if (executor == null) {
            ExecutorService realExecutor = dependencies.getExecutorService();
            if (realExecutor == null) {
                LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                // With an unbounded queue, ThreadPoolExecutor adds threads past the core size only
                // when the queue refuses a task, so this pool runs one task at a time; core
                // timeout lets that thread end after 30 idle TimeoutConfig units.
                realExecutor = new ThreadPoolExecutor(
                        1,
                        2,
                        30L,
                        TimeoutConfig.TIME_UNIT,
                        queue,
                        new NamedThreadFactory("default"));
                ((ThreadPoolExecutor) realExecutor).allowCoreThreadTimeOut(true);
            }
            executor = realExecutor;
        }
        return executor;
    }

    public RequestHolder getOrCreateRequestHolder(com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig options) {
        if (options == null) {
            options = com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig.defaultConfig;
        }
        // Configs whose keys print the same string share one holder and one of each cache.
        String name = options.key.toString();
        RequestHolder requestHolder = requestHolders.get(name);
        if (requestHolder == null) {
            requestHolder = dependencies.getRequestHolder();
            if (requestHolder == null) {
                // The default holder gets the shared executor, which is created here if no earlier
                // call made it.
                requestHolder = new com.bytedance.sdk.component.image.impl.cache.holder.RequestHolderImpl(options.key, options.options, getOrCreateExecutor());
            }
            requestHolders.put(name, requestHolder);
        }
        return requestHolder;
    }

    public MemoryCache getOrCreateMemoryCache(com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig options) {
        if (options == null) {
            options = com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig.defaultConfig;
        }
        String name = options.key.toString();
        MemoryCache memoryCache = memoryCaches.get(name);
        if (memoryCache == null) {
            MemoryCache base = dependencies.getMemoryCache();
            if (base != null) {
                // Injected or default, the stored memory cache is always wrapped in CacheWrapper.
                memoryCache = new com.bytedance.sdk.component.image.impl.cache.store.CacheWrapper(base);
            } else {
                int capacity = options.capacity;
                // The default store takes its size from the policy capacity, with
                // Integer.MAX_VALUE as its second limit.
                memoryCache = new com.bytedance.sdk.component.image.impl.cache.store.CacheWrapper(new com.bytedance.sdk.component.image.impl.cache.store.SizedCache(capacity, Integer.MAX_VALUE));
            }
            memoryCaches.put(name, memoryCache);
        }
        return memoryCache;
    }

    public DiskCache getOrCreateDiskCache(com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig options) {
        if (options == null) {
            options = com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig.defaultConfig;
        }
        String name = options.key.toString();
        DiskCache diskCache = diskCaches.get(name);
        if (diskCache == null) {
            // A non-null dependency result is stored under this key as is, so if the dependencies
            // hand back one instance, every key shares it.
            diskCache = dependencies.getDiskCache();
            if (diskCache == null) {
                int capacity = options.capacity;
                // Unlike the memory path, the default disk store is not wrapped in CacheWrapper.
                diskCache = new com.bytedance.sdk.component.image.impl.cache.store.SizedDiskCache(capacity, Integer.MAX_VALUE);
            }
            diskCaches.put(name, diskCache);
        }
        return diskCache;
    }

    /**
     * Example: "abc" gives 'a'^0='a', 'b'^1='c', 'c'^2='a', so "aca"; since x^i^i equals x,
     * calling it twice returns the input.
     */
    public static String unscramble(String prefix) {
        // XORs each character with its index
        char[] chars = prefix.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= i;
        }
        return new String(chars);
    }
}
