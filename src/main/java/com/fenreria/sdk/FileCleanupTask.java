/*
 * accept() reconciles a freshly written file with the AssetCache entry for an AppStartAdLoader's
 * url. The new file is stored when nothing is cached or the cached copy differs in length, and it
 * is deleted when the lengths match. execute() passes a context and an event, both taken from the
 * fields, to two members of the scheduler in a fixed order. invoke() forwards event data to a
 * listener chosen by kind.
 */
package com.fenreria.sdk;

import com.applovin.exoplayer2.events.b;

import java.io.File;
import java.util.Objects;

public final class FileCleanupTask
implements io.reactivex.functions.oOoOu15eoOoOue53u15e,
com.applovin.exoplayer2.l.p.a,
com.google.android.datatransport.runtime.synchronization.oOooou11aoOooou44eu11a.oOooOu119oOooOu1051u119,
com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    // Selects which of the bundled callbacks invoke() runs
    public final int kind;
    /**
     * What these slots hold depends on the callback: loader, path and AssetCache for accept();
     * scheduler, context and event for execute(); event time, data and extra for invoke().
     */
    public final Object cacheEntry;
    public final Object value;
    public final Object fileCache;

    public FileCleanupTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.cacheEntry = first;
        this.value = second;
        this.fileCache = third;
    }

    @Override
    public final void accept(Object object) {
        AppStartAdLoader appStartAdLoader = (AppStartAdLoader)this.cacheEntry;
        String path = (String)this.value;
        AssetCache assetCache = (AssetCache)this.fileCache;
        Objects.requireNonNull(appStartAdLoader);
        File file = new File(path);
        // If nothing exists at the path, the cache is left untouched.
        if (!file.exists()) return;
        File cachedFile = assetCache.getFile(appStartAdLoader.url);
        if (cachedFile != null) {
            // Length alone decides: a cached 2048 bytes against a new 4096-byte file stores the
            // new one, while 2048 against 2048 deletes the new file and keeps the cached entry,
            // even if contents differ.
            long length = cachedFile.length();
            if (length != file.length()) {
                assetCache.putFile(appStartAdLoader.url, new File(path));
                return;
            }
            // A failed delete is not reported; the file stays on disk.
            file.delete();
        } else {
            assetCache.putFile(appStartAdLoader.url, new File(path));
        }
    }

    @Override
    public final Object execute() {
        com.google.android.datatransport.runtime.scheduling.oOooou11aoOooou44eu11a scheduler = (com.google.android.datatransport.runtime.scheduling.oOooou11aoOooou44eu11a)this.cacheEntry;
        com.google.android.datatransport.runtime.O0ooou177O0ooou640u177 transportContext = (com.google.android.datatransport.runtime.O0ooou177O0ooou640u177)this.value;
        com.google.android.datatransport.runtime.O0oO0u171O0oO0u199u171 transportEvent = (com.google.android.datatransport.runtime.O0oO0u171O0oO0u199u171)this.fileCache;
        // The event call runs before the second call, which takes the context and the constant 1.
        scheduler.oOOooşoOOooವş.OoO0oƋOoO0oǯƋ(transportContext, transportEvent);
        scheduler.oOooOęoOooOၑę.oOooOęoOooOၑę(transportContext, 1);
        return null;
    }

    @Override
    public final void invoke(Object object) {
        switch (this.kind) {
            // Kind 1 hands all three fields plus the listener to a static helper; default covers
            // kind 0 and any other value.
            case 1:
                com.applovin.exoplayer2.a.a.O0oO0űO0oO0ƙű((b.a)this.cacheEntry,
                        (com.applovin.exoplayer2.h.j)this.value, (com.applovin.exoplayer2.h.m)this.fileCache,
                        (b)object);
                return;
            default: {
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 eventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119)this.cacheEntry;
                com.google.android.exoplayer2.Ooo00u195Ooo00ue0au195 format = (com.google.android.exoplayer2.Ooo00u195Ooo00ue0au195)this.value;
                com.google.android.exoplayer2.decoder.O0Oo0u169O0Oo0uc92u169 decoderData = (com.google.android.exoplayer2.decoder.O0Oo0u169O0Oo0uc92u169)this.fileCache;
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180 listener = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180)object;
                // Three listener calls run in order on the same event time: the format alone, the
                // format with decoder data, then the format with the constant 2.
                listener.O0oooŷO0oooـŷ(eventTime, format);
                listener.OoO0ƊOoO0јƊ(eventTime, format, decoderData);
                listener.OooOoƛOooOo߰ƛ(eventTime, 2, format);
                return;
            }
        }
    }
}
