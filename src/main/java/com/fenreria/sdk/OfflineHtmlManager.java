/*
 * Manages offline caching of HTML pages through one lazily created instance that wires a
 * ConfigCache, WebResourceCache and HttpFetcher together. Each new page URL is recorded and runs
 * through five flatMap stages on the io scheduler. Errors and completion are delivered on the main
 * thread. Loads queued before the config cache reports ready are replayed from its listener
 * callback.
 */
package com.fenreria.sdk;

import android.app.Application;
import android.content.Context;

import com.fenreria.sdk.core.PendingLoadSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class OfflineHtmlManager {

    /**
     * Keys are passed through UrlUtils.stripQuery both before lookup and before insert.
     */
    public Set<String> loadingUrls = Collections.synchronizedSet(new HashSet<>());
    public Context appContext;
    public ConfigCache resourceCache;
    public WebResourceCache htmlDownloader;
    public HttpFetcher sourceLoader;
    /**
     * ready turns true when the config cache calls onConfigReady. pendingLoad records a
     * flushPendingLoads call made before then, so that callback can replay it.
     */
    public boolean pendingLoad;
    public boolean ready;

    public OfflineHtmlManager(Context context) {
        // Keeps the application context rather than the caller's, since the instance is held in a
        // static field.
        appContext = context.getApplicationContext();
        resourceCache = new ConfigCache(appContext);
        htmlDownloader = new WebResourceCache(appContext, resourceCache);
        sourceLoader = new HttpFetcher(htmlDownloader);
        resourceCache.listener = new ConfigCache.Listener() {
            @Override
            public void onConfigReady() {
                ready = true;
                if (pendingLoad) {
                    flushPendingLoads();
                }
            }
        };
        // AdPreloader receives null when the given context is not an Application. The new instance
        // is not stored in any field here.
        Application app = context instanceof Application ? (Application) context : null;
        new AdPreloader(app, this, resourceCache);
    }


    public void loadHtml(final String htmlUrl, HtmlResourceParser.UrlListener listener) {
        // Already handled: report to the listener right away.
        if (htmlUrl != null && loadingUrls.contains(UrlUtils.stripQuery(htmlUrl))) {
            if (listener != null) {
                listener.onUrlFound(htmlUrl);
            }
            return;
        }
        // A null URL is never added to the set, so it is never de-duplicated, yet its task still
        // starts.
        if (htmlUrl != null) {
            loadingUrls.add(UrlUtils.stripQuery(htmlUrl));
        }

        HtmlResourceParser task = new HtmlResourceParser(appContext, resourceCache, sourceLoader, htmlDownloader);
        // The caller's listener is wrapped in a ParserListener together with this manager.
        task.listener = new ParserListener(this, listener);
        task.baseUrl = htmlUrl;
        String outputDir = OfflineWebCacheUtils.getOfflineCacheDir(appContext);
        // The start time is handed to both the error handler and the completion action.
        long start = System.currentTimeMillis();
        (task.tracker = new OfflineConfig()).setHtmlUrl(UrlUtils.stripQuery(htmlUrl));
        // Each flatMap uses delayErrors false and unbounded concurrency. All inner streams of a
        // stage run together, and the first error ends the chain in HtmlLoadHandler, while normal
        // completion reaches OfflineDoneRunnable.
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new HtmlCacheSubscriber(task, htmlUrl))
                .subscribeOn(AppSchedulers.io())
                .flatMap(new ResourceBytesMapper(htmlUrl, null), false, Integer.MAX_VALUE)
                .flatMap(new ResourceLoadFunction(task), false, Integer.MAX_VALUE)
                .flatMap(new CachedFileMapper(task), false, Integer.MAX_VALUE)
                .flatMap(new CssImageUrlExtractor(task, htmlUrl), false, Integer.MAX_VALUE)
                .flatMap(new CacheWriteMapper(task), false, Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Functions.emptyConsumer(),
                        new HtmlLoadHandler(task, outputDir, htmlUrl, start),
                        new OfflineDoneRunnable(task, start, htmlUrl),
                        Functions.emptyConsumer()
                );

    }

    /**
     * Before the cache is ready, this only sets pendingLoad for onConfigReady to pick up.
     * Afterwards it clears the flag and runs PendingLoadSource on the io scheduler, ignoring its
     * items and sending errors to RxJava's global error handler.
     */
    public void flushPendingLoads() {
        if (!ready) {
            pendingLoad = true;
            return;
        }
        pendingLoad = false;
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new PendingLoadSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Functions.emptyConsumer(),
                        Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                );
    }

    public static OfflineHtmlManager instance = null;

    /**
     * The first caller's context builds the instance, and contexts passed later are ignored.
     */
    public static OfflineHtmlManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineHtmlManager(context);
        }

        return instance;
    }
}
