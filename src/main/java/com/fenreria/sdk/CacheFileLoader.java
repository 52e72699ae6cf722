/*
 * Bundles several unrelated callbacks in one class, and each entry point reads the two payload
 * fields differently. The emitter method treats source as an AppStartAdLoader and value as a
 * string key. It resolves that key to a file in the AssetCache directory and emits the file only
 * if it is present. execute() reports every entry of a map through a member of the source object,
 * and invoke() picks a listener call from kind. Every method casts its fields on entry, so the
 * instance must be built with the objects that the method it will receive expects.
 */
package com.fenreria.sdk;

import com.applovin.exoplayer2.events.b;
import com.applovin.exoplayer2.c.e;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CacheFileLoader
implements io.reactivex.oOOoou15foOOooucb5u15f,
com.applovin.exoplayer2.l.p.a,
com.google.android.datatransport.runtime.synchronization.oOooou11aoOooou44eu11a.oOooOu119oOooOu1051u119,
com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {

    // Selects which of the bundled callbacks invoke() runs
    public final int kind;
    /**
     * Holds the AppStartAdLoader, the job object for execute(), or the event time for invoke(),
     * depending on which callback the instance was built for; value carries the paired payload.
     */
    public final Object source;
    public final Object value;

    /**
     * Arguments land in source, value and kind in that order; only invoke() reads kind, so the
     * other callbacks may pass any number.
     */
    public CacheFileLoader(final Object obj, final Object obj2, final int kind) {
        this.kind = kind;
        this.source = obj;
        this.value = obj2;
    }

    @Override
    public void oOooOęoOooOၑę(final io.reactivex.oOoOu15eoOoOue53u15e emitter) {
        // Both casts fail with ClassCastException if this instance was built for execute() or
        // invoke() instead.
        final AppStartAdLoader appStartAdLoader = (AppStartAdLoader) this.source;
        final String str = (String) this.value;

        final AssetCache instance = AssetCache.getInstance(appStartAdLoader.appContext);
        // The file name comes from AssetCache.fileNameFor applied to the string, and the file is
        // looked for directly under the instance's cache directory; nothing is fetched here.
        final String fileNameFor = AssetCache.fileNameFor(str);
        final File file = new File(instance.getCacheDirPath(), fileNameFor);

        // Emit the cached file only if it is already on disk, then complete
        if (file.exists()) {
            ((io.reactivex.internal.operators.observable.oOoOu15eoOoOue53u15e.oOooOu119oOooOu1051u119)emitter).oOoOŞoOoO๓Ş(file);
        }

        ((io.reactivex.internal.operators.observable.oOoOu15eoOoOue53u15e.oOooOu119oOooOu1051u119)emitter).oOooOęoOooOၑę();
    }

    @Override
    public final Object execute() {
        final com.google.android.datatransport.runtime.scheduling.jobscheduling.O0Ooou16bO0Ooou6d0u16b jobInitiator = (com.google.android.datatransport.runtime.scheduling.jobscheduling.O0Ooou16bO0Ooou6d0u16b)this.source;
        final Map map = (Map)this.value;
        // Throws NullPointerException before the loop if source is null, so no entry is reported.
        Objects.requireNonNull(jobInitiator);
        // Each entry supplies an Integer value, unboxed as the first argument, and a String key,
        // passed last with the INVALID_PAYLOD constant between them; a null value throws during
        // unboxing and stops the remaining entries.
        for (Map.Entry next : (Set<Map.Entry>) map.entrySet()) {
            jobInitiator.O0Oo0ũO0Oo0ಒũ.O0O0oŦO0O0oࢼŦ(((Integer)next.getValue()).intValue(),
                    com.google.android.datatransport.runtime.firebase.transport.oOoOu15eoOoOue53u15e.oOooOu119oOooOu1051u119.INVALID_PAYLOD,
                    (String)next.getKey());
        }
        return null;
    }

    @Override
    public final void invoke(final Object o) {
        // Cases 1 to 3 hand their pair plus the listener to static helpers on
        // com.applovin.exoplayer2.a.a, while cases 5 to 7 and default call the listener directly.
        // Default also runs for kind 0, kind 4 and any unlisted value, such as 8.
        switch (this.kind) {
            default: {
                final com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 eventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119)this.source;
                final com.google.android.exoplayer2.source.OOo0u17bOOo0uaedu17b sourceData = (com.google.android.exoplayer2.source.OOo0u17bOOo0uaedu17b)this.value;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180)o).o0OOoƷo0OOoݡƷ(eventTime, sourceData);
                return;
            }
            case 7: {
                final com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 eventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119)this.source;
                final com.google.android.exoplayer2.decoder.O000ou160O000ou357u160 decoderData = (com.google.android.exoplayer2.decoder.O000ou160O000ou357u160)this.value;
                final com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180 listener = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180)o;
                listener.O0Oo0ũO0Oo0ಒũ(eventTime, decoderData);
                // The second call repeats the event time and decoder data with the constant 1.
                listener.O0o00ŬO0o00̹Ŭ(eventTime, 1, decoderData);
                return;
            }
            case 6: {
                final com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 eventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119)this.source;
                final Exception ex = (Exception)this.value;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180)o).o0OOOƶo0OOOདƶ(eventTime, ex);
                return;
            }
            case 5: {
                final com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0 playerInfo = (com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0)this.source;
                final com.google.android.exoplayer2.trackselection.O0Oo0u169O0Oo0uc92u169 selection = (com.google.android.exoplayer2.trackselection.O0Oo0u169O0Oo0uc92u169)this.value;
                final com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e listener = (com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e)o;
                final int playerConstant = com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
                // A field of the source object is passed with the selection, not the object
                // itself.
                listener.Oo0oOƆOo0oOࡂƆ(playerInfo.O0OOoŨO0OOoચŨ, selection);
                return;
            }
            case 3: {
                final b.a eventTime2 = (b.a)this.source;
                final Exception ex2 = (Exception)this.value;
                com.applovin.exoplayer2.a.a.OoooOƟOoooOˡƟ(eventTime2, ex2, (b)o);
                return;
            }
            case 2: {
                final b.a eventTime3 = (b.a)this.source;
                final String s = (String)this.value;
                com.applovin.exoplayer2.a.a.Oo0oOƆOo0oOࡂƆ(eventTime3, s, (b)o);
                return;
            }
            case 1: {
                final b.a eventTime4 = (b.a)this.source;
                final e eventData = (e)this.value;
                com.applovin.exoplayer2.a.a.OoooƝOoooैƝ(eventTime4, eventData, (b)o);
                return;
            }
        }
    }
}
