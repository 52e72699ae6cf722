/*
 * A single class that implements callbacks for RxJava, Google datatransport, ExoPlayer and
 * AppsFlyer. The constructor stores an int and two objects, and these decide what each callback
 * does. The interface method that gets called selects the behaviour group, and within apply and
 * the one-argument invoke, kind selects the branch. first and second are cast to types that depend
 * on the branch, so the creator must pass matching objects or a ClassCastException follows. All
 * three fields are final and set only once, in the constructor.
 */
package com.fenreria.sdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.torsaria.support.third.AppsFlyerSdk;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

import java.io.File;

public final class DispatchingCallback
        implements
                io.reactivex.functions.Function,
                DeepLinkListener,
                com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection,
                com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function,
                com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent,
                com.google.android.exoplayer2.util.ListenerSet.Event {

    /**
     * Only apply and the one-argument invoke read kind. In apply, 0 selects the file branch; in
     * invoke, 5 selects the exception branch. Any other value takes the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingCallback(
            Object obj,
            Object obj2,
            int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    // Serves both io.reactivex.functions.Function and SQLiteEventStore.Function
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // first must be an AssetCache; it receives second as a String and the incoming
                // File.
                return ((AssetCache) this.first).processFile((String) this.second, (File) obj);
            default:
                // In this branch first is the event store, second is a TransportContext and obj is
                // the open database. The result tells whether any stored event row exists for that
                // context.
                com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore sQLiteEventStore = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) this.first;
                com.google.android.datatransport.runtime.TransportContext transportContext = (com.google.android.datatransport.runtime.TransportContext) this.second;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                com.google.android.datatransport.Encoding encoding = com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.PROTOBUF_ENCODING;
                Long findContextId = sQLiteEventStore.getTransportContextId(sQLiteDatabase, transportContext);
                // When no id is stored for this context, no event row can reference it, so FALSE
                // is returned without running a query.
                if (findContextId == null) {
                    return Boolean.FALSE;
                }
                // LIMIT 1 is used because only existence matters; moveToNext is true exactly when
                // a row came back.
                Cursor rawQuery = sQLiteEventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{findContextId.toString()});
                try {
                    return Boolean.valueOf(rawQuery.moveToNext());
                } finally {
                    // The cursor is closed in finally, so it is released even if moveToNext
                    // throws.
                    rawQuery.close();
                }
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Runs inside the guard's critical section; first is cast to the scheduler type and second
        // is passed on as a TransportContext.
        com.google.android.datatransport.runtime.scheduling.jobscheduling.O0Ooou16bO0Ooou6d0u16b scheduler = (com.google.android.datatransport.runtime.scheduling.jobscheduling.O0Ooou16bO0Ooou6d0u16b) this.first;
        return scheduler.oOoOŞoOoO๓Ş.OOOoźOOOoօź((com.google.android.datatransport.runtime.TransportContext) this.second);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            // For kind 5, first is an EventTime and second is an Exception, and both are forwarded
            // to the listener.
            case 5:
                ((AnalyticsListener) obj).Oo0OOƂOo0OOஐƂ((AnalyticsListener.EventTime) this.first, (Exception) this.second);
                return;
            default:
                // The event time and decoder counters go to two listener methods in the order
                // written, the second call adding the literal 2.
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                DecoderCounters decoderCounters = (DecoderCounters) this.second;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.OoOooƔOoOooғƔ(eventTime, decoderCounters);
                analyticsListener.o0oOǂo0oOЪǂ(eventTime, 2, decoderCounters);
                return;
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, com.google.android.exoplayer2.util.O0o0ou16fO0o0ou37bu16f flags) {
        // Once the listener set finishes iterating, it wraps the flags and a field of the
        // collector in AnalyticsListener.Events and passes them, with the player, to onEvents.
        com.google.android.exoplayer2.analytics.OOoOu17dOOoOu8d7u17d collector = (com.google.android.exoplayer2.analytics.OOoOu17dOOoOu8d7u17d) this.first;
        Player player = (Player) this.second;
        ((AnalyticsListener) obj).onEvents(player, new AnalyticsListener.Events(flags, collector.OoooƝOoooैƝ));
    }

    @Override // com.appsflyer.deeplink.DeepLinkListener
    public final void onDeepLinking(DeepLinkResult result) {
        // first and second must be the two Kotlin function objects; they are forwarded with the
        // deep-link result to AppsFlyerSdk.handleDeepLink.
        AppsFlyerSdk.handleDeepLink((kotlin.jvm.functions.oOooOu119oOooOu1051u119) first, (kotlin.jvm.functions.O0oo0u174O0oo0u1009u174) second, result);
    }
}
