/*
 * Stores offline configs as JSON files in the offline cache directory, each named from its HTML
 * URL plus "_config", and watches that directory so that the cache held by the listener follows
 * changes on disk. Saving merges with any earlier file and stamps the config with the file's
 * modification time, as loading does. The observer compares that stamp to decide whether a
 * finished write needs a reload.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.os.FileObserver;

import org.apache.commons.io.FileUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public class ConfigStore {
    public Context context;
    public ConfigListener listener;
    /**
     * Maps field names to lower-case underscore JSON keys, e.g. lastModified to last_modified, for
     * both saving and loading.
     */
    public Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    // kept referenced so the observer is not garbage collected and keeps delivering events
    private ConfigFileObserver observer;

    public interface ConfigListener {
    }

    public class ConfigFileObserver extends FileObserver {
        public ConfigFileObserver(String path) {
            // CLOSE_WRITE | CREATE | DELETE
            super(path, 776);
        }

        @Override
        public void onEvent(int event, String path) {
            // A null name is ignored, and so is any name without the "_config" suffix that
            // buildConfigFileName appends.
            if (!(path == null ? false : path.endsWith("_config"))) {
                return;
            }
            // Only a finished write (8) breaks out to the reload below; creation (256) and every
            // other event return at once.
            switch (event) {
                case 8:
                    break;
                case 256:
                    return;
                case 512:
                    // A deletion (512) drops the cache entry that findKey maps the name to, if
                    // there is one.
                    if (ConfigStore.this.listener == null) {
                        return;
                    } else {
                        ConfigListenerWrapper wrapper = (ConfigListenerWrapper) ConfigStore.this.listener;
                        String key = ConfigCache.findKey(wrapper.cache, path);
                        if (key != null) {
                            wrapper.cache.configs.remove(key);
                            return;
                        }
                        return;
                    }
                default:
                    return;
            }
            if (ConfigStore.this.listener == null) {
                return;
            }
            ConfigListenerWrapper wrapper2 = (ConfigListenerWrapper) ConfigStore.this.listener;
            String key2 = ConfigCache.findKey(wrapper2.cache, path);
            // A file that is already cached reloads only if the file is newer: a cached stamp of
            // 1000 against a file time of 1000 returns, while 999 would reload. A missing config
            // or missing file also returns.
            if (key2 != null) {
                OfflineConfig config = wrapper2.cache.configs.get(key2);
                File configFile = wrapper2.cache.store.getConfigFile(path);
                if (config == null || configFile == null || config.lastModified >= configFile.lastModified()) {
                    return;
                }
                String.format("update config from: %s(%d), current(%d)", path, Long.valueOf(configFile.lastModified()), Long.valueOf(config.lastModified));
            }
            // Names that have no cache key yet are loaded as new entries.
            ConfigCache.loadEntry(wrapper2.cache, path);
        }
    }

    public ConfigStore(Context context) {
        this.context = context;
        String cacheDir = OfflineWebCacheUtils.getOfflineCacheDir(context);
        if (cacheDir != null) {
            this.observer = new ConfigFileObserver(cacheDir);
            this.observer.startWatching();
        }
    }

    /**
     * Returns null on a read failure, printing a stack trace, or when the JSON does not parse; a
     * parsed config carries the file's modification time.
     */
    public final OfflineConfig loadConfig(File file) {
        try {
            String json = FileUtils.readFileToString(file, "utf-8");
            try {
                OfflineConfig bundle = this.gson.fromJson(json, OfflineConfig.class);
                if (bundle != null) {
                    bundle.lastModified = file.lastModified();
                }
                return bundle;
            } catch (Exception e) {
                return null;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static String buildConfigFileName(String url) {
        return OfflineWebCacheUtils.buildCacheFileName(url, true) + "_config";
    }

    /**
     * Returns null without writing when there is no HTML asset or no cache directory, when
     * serialization gives null, or when the write fails.
     */
    public OfflineConfig saveConfig(OfflineConfig config) {
        OfflineConfig.AssetConfig html = config.getHtml();
        if (html == null) {
            return null;
        }
        String cacheDir = OfflineWebCacheUtils.getOfflineCacheDir(this.context);
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir + File.separator + buildConfigFileName(html.getUrl()));
        // An earlier file is combined in through mergeWith; an earlier file that fails to load is
        // overwritten without merging.
        if (file.exists()) {
            OfflineConfig lastBundle = loadConfig(file);
            if (lastBundle != null) {
                config.toString();
                lastBundle.toString();
                config = config.mergeWith(lastBundle);
            }
        }
        config.toString();
        String content = this.gson.toJson(config);
        if (content == null) {
            return null;
        }
        try {
            // Replaces the file rather than appending to it, then stamps the config with the new
            // time, which is the value the observer's freshness check compares.
            FileUtils.writeStringToFile(file, content, Charset.forName("utf-8"), false);
            config.lastModified = file.lastModified();
            file.getName();
            return config;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Resolves a bare name, such as the one the observer reports, inside the cache directory, and
     * returns null unless it is an existing regular file.
     */
    public File getConfigFile(String name) {
        String cacheDir = OfflineWebCacheUtils.getOfflineCacheDir(this.context);
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, name);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        return file;
    }
}
