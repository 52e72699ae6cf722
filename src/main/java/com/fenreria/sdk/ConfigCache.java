/*
 * Scans the offline cache directory for saved configs at construction, repairs them, and keeps
 * them in an in-memory map keyed by page URL. The constructor loads each file ending in "_config"
 * through ConfigStore on an IO thread. Asset references whose file or headers companion is gone
 * are cleared, and any changed entry is saved back. On the main thread it then fills the configs
 * map and notifies the listener. getEntry reads one config straight from disk. cacheEntry saves a
 * config and maps it, loadEntry reloads one key in the background, and findKey turns a config file
 * name back into its map key.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class ConfigCache {
    /**
     * Shared with ConfigEntrySource, which reads config files through it during loadEntry.
     */
    public ConfigStore store;
    /**
     * HashMap with no synchronization; the startup scan and EntryConsumer both write to it on the
     * main thread.
     */
    public Map<String, OfflineConfig> configs = new HashMap<>();
    /**
     * If the constructor runs on the main thread, a listener assigned right after construction is
     * still seen. The scan result arrives in a later main-thread message.
     */
    public Listener listener;


    public ConfigCache(Context context) {
        store = new ConfigStore(context);
        // Set before the scan starts, so store callbacks already reach this cache while the scan
        // runs.
        store.listener = new ConfigListenerWrapper(this);


        // The scan runs inside subscribe on Schedulers.io(). Any exception goes to the RxJava
        // global error handler through Functions.ERROR_CONSUMER.
        new ObservableCreate<>(new ObservableOnSubscribe<List<OfflineConfig>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OfflineConfig>> emitter) {
                ConfigStore configStore = ConfigCache.this.store;
                String dirPath = OfflineWebCacheUtils.getOfflineCacheDir(configStore.context);
                // Stays null when the directory is unknown, missing, not a directory or cannot be
                // listed, and then only onComplete fires. An empty directory yields an empty list,
                // which is emitted.
                List<OfflineConfig> entries = null;
                if (dirPath != null) {
                    File dir = new File(dirPath);
                    if (dir.exists() && dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        if (files != null) {
                            entries = new ArrayList<>();
                            for (File file : files) {
                                String name = file.getName();
                                // Set to false when any asset reference in this entry is cleared,
                                // which makes the entry be saved again below.
                                boolean intact = true;
                                // Matches only names ending exactly in "_config": "a_config" is
                                // loaded, "a_config.bak" is skipped.
                                if (name != null && name.endsWith("_config")) {
                                    OfflineConfig entry = configStore.loadConfig(file);
                                    // A file that loadConfig cannot turn into a config (null) is
                                    // skipped and left on disk.
                                    if (entry != null) {
                                        // Clear references to asset files that are no longer on disk
                                        OfflineConfig.AssetConfig html = entry.getHtml();
                                        if (html != null && html.getPath() != null) {
                                            String path = html.getPath();
                                            File assetFile = new File(path);
                                            if (!assetFile.exists() || !assetFile.isFile()) {
                                                assetFile.getPath();
                                                html.setPath(null);
                                                html.setSize(0L);
                                                intact = false;
                                            }
                                            // An asset counts as present only if both its file and
                                            // the headers file derived from its path exist. If
                                            // either is missing, the path is nulled and the size
                                            // set to 0.
                                            File companionFile = new File(WebResourceCache.headersFileName(path));
                                            if (!companionFile.exists() || !companionFile.isFile()) {
                                                companionFile.getPath();
                                                html.setPath(null);
                                                html.setSize(0L);
                                                intact = false;
                                            }
                                        }
                                        // Each resource gets the same two-file check; null
                                        // resources and resources with no path are left unchanged.
                                        List<OfflineConfig.AssetConfig> assets = entry.getResources();
                                        if (assets != null) {
                                            for (OfflineConfig.AssetConfig asset : assets) {
                                                if (asset != null && asset.getPath() != null) {
                                                    String path = asset.getPath();
                                                    File assetFile = new File(path);
                                                    if (!assetFile.exists() || !assetFile.isFile()) {
                                                        assetFile.getPath();
                                                        asset.setPath(null);
                                                        asset.setSize(0L);
                                                        intact = false;
                                                    }
                                                    File companionFile = new File(WebResourceCache.headersFileName(path));
                                                    // The headers file exists, so this resource keeps
                                                    // its path.
                                                    if (companionFile.exists() && companionFile.isFile()) {
                                                        continue;
                                                    }
                                                    companionFile.getPath();
                                                    asset.setPath(null);
                                                    asset.setSize(0L);
                                                    intact = false;
                                                }
                                            }
                                        }
                                        // Persist the corrected entry
                                        if (!intact) {
                                            configStore.saveConfig(entry);
                                        }
                                        // Added even when some assets were cleared, so the page
                                        // stays listed with fewer cached files.
                                        entries.add(entry);
                                    }
                                }
                            }
                        }
                    }
                }

                if (entries != null) {
                    emitter.onNext(entries);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OfflineConfig>>() {
                    @Override
                    public void accept(List<OfflineConfig> cacheEntries) throws Exception {
                        // Keyed by getHtmlUrl(); a later entry with the same URL replaces an
                        // earlier one.
                        for (OfflineConfig e: cacheEntries) {
                            configs.put(e.getHtmlUrl(), e);
                        }

                        // An empty scan result fills nothing and does not notify.
                        if (listener != null && cacheEntries.size() > 0) {
                            listener.onConfigReady();
                        }
                    }
                }, Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Reads the config file from disk on the calling thread and leaves the configs map untouched.
     * Returns null for a null or empty URL, an unknown cache directory, a missing file, or a
     * failed load.
     */
    public OfflineConfig getEntry(String url) {
        OfflineConfig entry = null;
        if (url != null && url.length() != 0) {
            ConfigStore configStore = this.store;
            // The file name is built from the result of UrlUtils.stripQuery, not from the raw URL.
            String normalizedUrl = UrlUtils.stripQuery(url);
            String dirPath = OfflineWebCacheUtils.getOfflineCacheDir(configStore.context);
            if (dirPath != null) {
                String fileName = ConfigStore.buildConfigFileName(normalizedUrl);
                File file = new File(dirPath + File.separator + fileName);
                if (file.exists()) {
                    entry = configStore.loadConfig(file);
                }
            }
        }

        return entry;
    }

    /**
     * Returns false and leaves the map unchanged when saveConfig returns null. The map holds the
     * entry returned by saveConfig, keyed by getHtml().getUrl(). If getHtml() is null, the entry
     * is saved but not mapped, and the method still returns true.
     */
    public boolean cacheEntry(OfflineConfig entry) {
        boolean success = false;
        entry = this.store.saveConfig(entry);
        if (entry != null) {
            success = true;
            OfflineConfig.AssetConfig assetConfig = entry.getHtml();
            if (assetConfig != null) {
                configs.put(assetConfig.getUrl(), entry);
            }
        }
        return success;
    }

    /**
     * HashMap.values() is a live view, so later map changes show through it.
     */
    public Collection<OfflineConfig> getEntries() {
        return configs.values();
    }

    /**
     * Returns at once. The file is read on an IO thread and the result is applied on the main
     * thread by EntryConsumer. If nothing loads, nothing changes and the listener is not called.
     */
    public static void loadEntry(ConfigCache cache, final String key) {
        new ObservableCreate<>(new ConfigEntrySource(cache, key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EntryConsumer(cache, key),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Searches linearly over a snapshot of the keys and returns the first key whose built file
     * name equals configFilename. Returns null if none matches; TextUtils.equals also treats two
     * nulls as equal.
     */
    public static String findKey(ConfigCache cache, String configFilename) {
        Set<String> keys = cache.configs.keySet();
        for (String key : keys.toArray(new String[0])) {
            if (TextUtils.equals(ConfigStore.buildConfigFileName(key), configFilename)) {
                return key;
            }
        }

        return null;
    }

    public interface Listener {
        // Called on the main thread once cached configs are available.
        void onConfigReady();
    }
}
