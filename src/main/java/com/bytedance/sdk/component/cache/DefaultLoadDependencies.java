/*
 * Supplies image-loading dependencies from a Builder, where only the executor, executor provider
 * and cache policy config carry values and the remaining getters return null. ImageCacheManager
 * reads a null memory cache, disk cache or request holder as a cue to build its own default, and a
 * null executor as a cue to build its own pool.
 */
package com.bytedance.sdk.component.cache;

import com.fenreria.sdk.Tracker;
import com.bytedance.sdk.component.image.ExecutorProvider;
import com.bytedance.sdk.component.image.ImageConfig;
import com.bytedance.sdk.component.image.LoadDependencies;
import com.bytedance.sdk.component.image.MemoryCache;
import com.bytedance.sdk.component.image.DiskCache;
import com.bytedance.sdk.component.image.RequestHolder;

import java.util.concurrent.ExecutorService;

public class DefaultLoadDependencies implements LoadDependencies {
    public ExecutorService executor;
    public ExecutorProvider executorProvider;
    public com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig imageOptions;

    /**
     * Copies the three Builder fields by reference, so reassigning a Builder field afterwards does
     * not reach this instance.
     */
    private DefaultLoadDependencies(Builder builder) {
        this.executor = builder.executor;
        this.executorProvider = builder.executorProvider;
        this.imageOptions = builder.imageOptions;
    }

    @Override
    public ExecutorService getExecutorService() {
        return executor;
    }

    @Override
    public ExecutorProvider getExecutorProvider() {
        return executorProvider;
    }

    @Override
    public com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig getCachePolicyConfig() {
        // A null value here makes ImageCacheManager create a default policy under the app cache
        // directory.
        return imageOptions;
    }

    @Override
    public ImageConfig getImageConfig() {
        return null;
    }

    @Override
    public MemoryCache getMemoryCache() {
        // Returning null leads ImageCacheManager to build a SizedCache wrapped in CacheWrapper for
        // each policy key.
        return null;
    }

    @Override
    public DiskCache getDiskCache() {
        return null;
    }

    @Override
    public RequestHolder getRequestHolder() {
        return null;
    }

    @Override
    public Tracker getTracker() {
        return null;
    }

    public static class Builder {
        public ExecutorService executor;
        public ExecutorProvider executorProvider;
        public com.bytedance.sdk.component.image.impl.cache.CachePolicyConfig imageOptions;
    }
}
