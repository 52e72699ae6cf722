/*
 * Coalesces media downloads by url. download and load answer at once from the AssetCache when the
 * file is already there; otherwise they add their callback to the url's ItemInfo. The first such
 * registration for a url starts one background fetch. The fetch writes to a .tmp file in the cache
 * directory and hands it to putFile, and its result is observed on the main thread. onFileCached
 * and onFileFailed take the url's entry out of pendingLoads and call each callback waiting on it.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.FenreriaSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Downloads ad media (videos, images) into the AssetCache, one download per url however many ask
 * for it; everyone waiting on a url hears when its file is cached or failed.
 */
public class VideoAdItemHolder {
    public static class Holder {
        public static final VideoAdItemHolder INSTANCE = new VideoAdItemHolder();
    }

    public static VideoAdItemHolder getInstance() {
        return Holder.INSTANCE;
    }

    /** Those waiting on one url. */
    public static class ItemInfo {
        public final String url;
        /**
         * Copy-on-write lists let callbacks be added or removed on other threads while
         * onFileCached or onFileFailed iterate over them.
         */
        public final List<DownloadCallback> downloadCallbacks = new CopyOnWriteArrayList<>();
        public final List<LoadCallback> loadCallbacks = new CopyOnWriteArrayList<>();

        public ItemInfo(String url) {
            this.url = url;
        }
    }

    public interface DownloadCallback {
        void onDownloadSuccess(String url, String file);

        void onDownloadError(String url);
    }

    /** onError(url, path) tells that the file is now cached; onError(url) that it failed. */
    public interface LoadCallback {
        void onError(String url);

        void onError(String url, String path);
    }

    /**
     * Urls with a fetch in flight, keyed by the exact url string. An entry lives from its first
     * request until onFileCached or onFileFailed removes it.
     */
    public final Map<String, ItemInfo> pendingLoads = new ConcurrentHashMap<>();

    public void download(String url, DownloadCallback callback) {
        // A cached file answers synchronously on the caller's thread before any entry is made, so
        // the callback may run before download returns.
        File cached = AssetCache.getInstance(FenreriaSdk.Holder.INSTANCE.context).getFile(url);
        if (cached != null) {
            callback.onDownloadSuccess(url, cached.getAbsolutePath());
            return;
        }
        item(url).downloadCallbacks.add(callback);
    }

    public void load(Context context, String url, LoadCallback callback) {
        File cached = AssetCache.getInstance(context).getFile(url);
        if (cached != null) {
            callback.onError(url, cached.getAbsolutePath());
            return;
        }
        item(url).loadCallbacks.add(callback);
    }

    /**
     * Only load callbacks can be withdrawn. Once the result has been delivered the entry is gone,
     * and this does nothing.
     */
    public void cancel(String url, LoadCallback callback) {
        ItemInfo info = pendingLoads.get(url);
        if (info != null) {
            info.loadCallbacks.remove(callback);
        }
    }

    /** The url's waiting list; the first one asking starts the download. */
    private synchronized ItemInfo item(final String url) {
        // The method is synchronized, so the check and the put act as one step. Two callers asking
        // for the same url at once start only one fetch.
        ItemInfo info = pendingLoads.get(url);
        if (info == null) {
            info = new ItemInfo(url);
            pendingLoads.put(url, info);
            final AssetCache cache = AssetCache.getInstance(FenreriaSdk.Holder.INSTANCE.context);
            // The download is written beside the cache's files as fileNameFor(url) plus .tmp, and
            // only then handed to putFile.
            final File temp = new File(cache.getCacheDirPath(), AssetCache.fileNameFor(url) + ".tmp");
            Single.fromCallable(() -> {
                HttpClient.Request request = new HttpClient.Request();
                request.url = url;
                // Ten seconds to connect and twenty seconds for reads, in milliseconds.
                request.connectTimeout = 10000;
                request.readTimeout = 20000;
                request.headers = new HashMap<>();
                HttpClient.HttpResponse<InputStream> response = HttpClient.openStream(request, "GET");
                // A non-200 answer or a missing body becomes an IOException, so the error handler
                // runs instead of the success one.
                if (response.statusCode != 200 || response.body == null) {
                    if (response.body != null) {
                        response.body.close();
                    }
                    throw new java.io.IOException("HTTP " + response.statusCode);
                }
                // try-with-resources closes both streams even when the copy throws.
                try (InputStream in = response.body; OutputStream out = new FileOutputStream(temp)) {
                    org.apache.commons.io.IOUtils.copy(in, out);
                }
                File stored = cache.putFile(url, temp);
                // If putFile gives null, the temp file itself is reported as the result.
                return stored != null ? stored : temp;
            }).subscribeOn(AppSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CachedFileConsumer(this, url), new FileCleanupCallback(this, url, temp.getPath()));
        }
        return info;
    }

    public void onFileCached(String url, String path) {
        ItemInfo info = pendingLoads.remove(url);
        if (info != null) {
            // Download callbacks are called before load callbacks. The entry is already removed,
            // so a request made from inside a callback goes through the cache check again.
            for (DownloadCallback callback : info.downloadCallbacks) {
                callback.onDownloadSuccess(url, path);
            }
            for (LoadCallback callback : info.loadCallbacks) {
                callback.onError(url, path);
            }
        }
    }

    public void onFileFailed(String url) {
        ItemInfo info = pendingLoads.remove(url);
        if (info != null) {
            for (DownloadCallback callback : info.downloadCallbacks) {
                callback.onDownloadError(url);
            }
            for (LoadCallback callback : info.loadCallbacks) {
                callback.onError(url);
            }
        }
    }
}
