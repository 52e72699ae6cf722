/*
 * Emits the config that the cache's store loads from the file for key, then completes. When the
 * store gives no file or no config, it completes without emitting. ConfigCache.loadEntry
 * subscribes to it on an IO thread.
 */
package com.fenreria.sdk;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ConfigEntrySource implements ObservableOnSubscribe<OfflineConfig> {
    public final ConfigCache cache;
    public final String key;

    public ConfigEntrySource(ConfigCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void subscribe(ObservableEmitter<OfflineConfig> emitter) {
        File file = cache.store.getConfigFile(this.key);
        OfflineConfig entry = null;
        if (file != null) {
            entry = cache.store.loadConfig(file);
        }
        if (entry != null) {
            emitter.onNext(entry);
        }
        emitter.onComplete();
    }
}
