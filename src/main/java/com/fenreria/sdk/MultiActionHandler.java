/*
 * One adapter class that stands in for several callback types, using kind to choose a branch where
 * a method serves more than one use. accept and invoke switch on kind; apply and execute ignore it
 * and always cast target the same way. A target or kind that doesn't match the method being called
 * fails with a ClassCastException.
 */
package com.fenreria.sdk;

import android.database.Cursor;

import com.fenreria.sdk.core.DispatchHost;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MultiActionHandler implements io.reactivex.functions.oOoOu15eoOoOue53u15e, com.google.android.datatransport.runtime.synchronization.oOooou11aoOooou44eu11a.oOooOu119oOooOu1051u119, com.google.android.datatransport.runtime.scheduling.persistence.O0oou175O0oou977u175.oOooou11aoOooou44eu11a, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    /**
     * In accept, 0 forwards an error and any other value drives a DispatchHost; in invoke, 4
     * reports a player state and any other value calls an analytics listener.
     */
    public final int kind;
    public final Object target;

    public MultiActionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // io.reactivex.functions.oOoOu15eoOoOue53u15e
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((ResultHandler) this.target).handleError(null, (Throwable) obj);
                return;
            default:
                DispatchHost dispatchHost = (DispatchHost) this.target;
                Long tick = (Long) obj;
                // pendingTimer is cleared before dispatch() runs, so during dispatch the host no
                // longer holds the timer that has just fired.
                dispatchHost.pendingTimer = null;
                dispatchHost.dispatch();
                return;
        }
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.O0oou175O0oou977u175.oOooou11aoOooou44eu11a
    public Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        com.google.android.datatransport.oOooou11aoOooou44eu11a encoding = com.google.android.datatransport.runtime.scheduling.persistence.O0oou175O0oou977u175.OooooƞOooooלƞ;
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(key));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(key), set);
            }
            // Columns 1 and 2 become the entry's two strings; the third argument is always null.
            set.add(new com.google.android.datatransport.runtime.scheduling.persistence.O0oou175O0oou977u175.oOoOu15eoOoOue53u15e(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.oOooou11aoOooou44eu11a.oOooOu119oOooOu1051u119
    public Object execute() {
        com.google.android.datatransport.runtime.scheduling.jobscheduling.O0o0ou16fO0o0ou37bu16f initializer = (com.google.android.datatransport.runtime.scheduling.jobscheduling.O0o0ou16fO0o0ou37bu16f) this.target;
        Iterator<com.google.android.datatransport.runtime.O0ooou177O0ooou640u177> it = initializer.oOoooĚoOoooюĚ.O00ooťO00ooӂť().iterator();
        while (it.hasNext()) {
            initializer.oOoOŞoOoO๓Ş.oOooOęoOooOၑę(it.next(), 1);
        }
        return null;
    }

    @Override // com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119
    public void invoke(Object obj) {
        switch (this.kind) {
            case 4:
                com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0 playbackInfo = (com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0) this.target;
                com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e listener = (com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) obj;
                int ignored = com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
                // The listener receives two fields of the target's playback info, read when the
                // call happens.
                listener.onPlayerStateChanged(playbackInfo.O0o0oůO0o0oͻů, playbackInfo.O000oŠO000o͗Š);
                return;
            default:
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj).OoOO0ƏOoOO0ҞƏ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.target);
                return;
        }
    }
}
