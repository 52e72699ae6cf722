package com.fenreria.sdk.core;

import com.fenreria.sdk.OfflineConfig;
import com.fenreria.sdk.OfflineHtmlManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Loads again every page the offline cache holds, once the cache has read its entries. */
public class PendingLoadSource implements ObservableOnSubscribe<Object> {
    public final OfflineHtmlManager manager;

    public PendingLoadSource(OfflineHtmlManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        for (OfflineConfig entry : manager.resourceCache.getEntries().toArray(new OfflineConfig[0])) {
            manager.loadHtml(entry.getHtmlUrl(), null);
        }
        emitter.onComplete();
    }
}
