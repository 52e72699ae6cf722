/*
 * Preloads cached offline HTML pages once the app goes to the background. The constructor
 * registers lifecycle callbacks only in the main process; they count started activities, and when
 * the count drops to zero at least two hours after the last check they call loadIfNeeded. That
 * method builds an ordered, filtered list of cache entries from cacheStore and hands it to
 * preloadNext. preloadNext loads one page at a time through adLoader and advances only from that
 * page's listener. The preloading flag, set in loadIfNeeded and cleared in preloadNext, keeps runs
 * from overlapping.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class AdPreloader {
    public Context context;
    public boolean preloading = false;
    public long lastCheckTime = 0;
    public OfflineHtmlManager adLoader;
    public ConfigCache cacheStore;

    /**
     * 2*60*60*1000 = 7,200,000 ms, which fits in int arithmetic before widening to long.
     */
    private static final long CHECK_DURATION = 2*60*60*1000;

    public AdPreloader(Application application, OfflineHtmlManager loader, ConfigCache cacheStore) {
        if (application != null) {
            context = application.getApplicationContext();
            String processName;
            // Application.getProcessName only exists from API 28, and the short-circuit keeps it
            // from being called on older versions; otherwise the name is read from
            // /proc/<pid>/cmdline.
            if (Build.VERSION.SDK_INT < 28 || (processName = Application.getProcessName()) == null
                    || processName.length() <= 0) {
                try {
                    File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    // trim() also strips trailing NUL characters from cmdline, because they are at
                    // or below U+0020; an empty file gives a null line, and the resulting
                    // exception leaves processName null, so no callbacks are registered.
                    processName = reader.readLine().trim();
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    processName = null;
                }
            }
            // activity tracking only runs in the main process
            if (TextUtils.equals(processName, context.getPackageName())) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
        this.adLoader = loader;
        this.cacheStore = cacheStore;
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++startedCount;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // startedCount counts started but not yet stopped activities, so zero means none is
            // visible.
            boolean foreground = --startedCount > 0;
            if (!foreground) {
                long now = System.currentTimeMillis();
                // lastCheckTime starts at 0, so the first background always passes; it is updated
                // before loadIfNeeded, so a rejected attempt still waits another two hours.
                if (now - lastCheckTime > CHECK_DURATION) {
                    lastCheckTime = System.currentTimeMillis();
                    loadIfNeeded();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        public int startedCount = 0;
    };

    /**
     * Returns false without doing anything while a previous run is still in progress or the
     * network is down; preloading is cleared only by preloadNext.
     */
    private synchronized boolean loadIfNeeded() {
        if (preloading)
            return false;
        if (!NetworkUtils.isNetworkAvailable(this.context))
            return false;

        preloading = true;
        long timeNow = System.currentTimeMillis();
        if (lastCheckTime == 0)
            lastCheckTime = timeNow;

        ArrayList<OfflineConfig> needDownload = new ArrayList<>();
        Collection<OfflineConfig> col = cacheStore.getEntries();
        LinkedList<File> files = new LinkedList<>();
        HashMap<String, String> fileToUrl = new HashMap<>();
        // Entries without an HTML asset path are skipped; when two entries share a path, the later
        // URL wins.
        for (OfflineConfig cache : col) {
            String htmlPath = cache.getHtml() != null ? cache.getHtml().getPath() : null;
            if (htmlPath == null)
                continue;

            files.add(new File(htmlPath));
            fileToUrl.put(htmlPath, cache.getHtmlUrl());
        }
        // LastModifiedComparator decides the order in which pages are downloaded.
        Collections.sort(files, new OfflineWebCacheUtils.LastModifiedComparator());
        for (File f : files) {
            // The map is keyed by the stored path but looked up by absolute path, so an entry is
            // found only if its stored path is already absolute.
            String fileUrl = fileToUrl.get(f.getAbsolutePath());
            OfflineConfig cache = cacheStore.configs.get(fileUrl);
            if (cache != null) {
                needDownload.add(cache);
            }
        }
        for (OfflineConfig cache : needDownload)
            Objects.toString(cache);

        // Drops entries whose HTML was updated under an hour ago (3,600,000 ms), and older ones
        // whose asset URL is set but absent from adLoader.resourceCache; invalid entries are
        // skipped by this check and stay in the list.
        Iterator<OfflineConfig> iterator = needDownload.iterator();
        while (iterator.hasNext()) {
            OfflineConfig entry = iterator.next();

            if (!entry.isValid()) {
                continue;
            }

            boolean build = true;
            OfflineConfig.AssetConfig ac = entry.getHtml();
            if (ac != null && (System.currentTimeMillis() - ac.getUpdateTime()) < (1000*60*60)) {
                long intervalSec = (System.currentTimeMillis() - entry.getHtml().getUpdateTime()) / 1000;
            } else {
                OfflineConfig.AssetConfig config = entry.getHtml();
                if (config == null || config.getUrl() == null
                        || adLoader.resourceCache.configs.containsKey(config.getUrl()))
                    build = false;
            }
            if (build) {
                iterator.remove();
            }
        }
        long totalHtmlCount = needDownload.size();
        int e = (int) totalHtmlCount;
        List<OfflineConfig> toDownload = needDownload.subList(0, Math.min(needDownload.size(), e));
        // Returns as soon as the chain starts, without waiting for any page to load.
        preloadNext(toDownload.iterator());
        return true;
    }

    /**
     * preloading stays true until a listener has fired for every entry, so a load that never calls
     * back blocks all later runs.
     */
    public final void preloadNext(Iterator<OfflineConfig> iterator) {
        if (!iterator.hasNext()) {
            long costTime = System.currentTimeMillis();
            preloading = false;
            return;
        }

        final OfflineConfig entry = iterator.next();
        long startTime = System.currentTimeMillis();
        // Either listener method advances the chain to the next entry.
        adLoader.loadHtml(entry.getHtmlUrl(), new HtmlResourceParser.UrlListener() {
            @Override
            public void onUrlFound(String fileUrl) {
                long endTime = System.currentTimeMillis();
                preloadNext(iterator);
            }

            @Override
            public void onUrlFoundWithType(String fileUrl, String type) {
                long endTime = System.currentTimeMillis();
                preloadNext(iterator);
            }
        });
    }

}
