/*
 * Stores an event time, one payload and a type tag, and dispatches one of four callbacks when
 * invoke() is called. Tag 0 goes to a static helper on a with a String payload. Tags 1 and 2 call
 * analytics listener methods with Metadata or a player data object. Every other tag passes a
 * nested info object. The fields are typed Object, so a mismatch between the tag and the stored
 * payload only shows up as a ClassCastException inside invoke().
 */
package com.applovin.exoplayer2.events;

import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.o0O0Ou1b1o0O0Ou126u1b1;
import com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2;

public final class Oo00ou180Oo00ouab0u180 implements p.a,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object Ooo0oƘOoo0oฑƘ;
    public final Object OooOoƛOooOo߰ƛ;

    public Oo00ou180Oo00ouab0u180(Object eventTime, Object payload, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.Ooo0oƘOoo0oฑƘ = eventTime;
        this.OooOoƛOooOo߰ƛ = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                // Tag 0: the payload must be a String, and the event time must be a b.a.
                a.oOooOęoOooOၑę((b.a) this.Ooo0oƘOoo0oฑƘ, (String) this.OooOoƛOooOo߰ƛ, (b) obj);
                return;
            case 1:
                // Tag 1 expects the event time to be an analytics event time and the payload to be
                // Metadata.
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 googleEventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ;
                Metadata metadata = (Metadata) this.OooOoƛOooOo߰ƛ;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj).O0oOOŲO0oOOࢲŲ(googleEventTime, metadata);
                return;
            case 2:
                // Tag 2 uses the same event time type as tag 1 but a different payload class, and
                // it calls a different listener method.
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 googleEventTime2 = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ;
                o0O0Ou1b1o0O0Ou126u1b1 data = (o0O0Ou1b1o0O0Ou126u1b1) this.OooOoƛOooOo߰ƛ;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj).o000OƢo000OཱƢ(googleEventTime2, data);
                return;
            default:
                // The default case catches every tag other than 0, 1 and 2, including negative
                // values. In this case the payload is cast to the nested info type.
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 googleEventTime3 = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ;
                o0O0ou1b2o0O0ou105cu1b2.oOooou11aoOooou44eu11a info = (o0O0ou1b2o0O0ou105cu1b2.oOooou11aoOooou44eu11a) this.OooOoƛOooOo߰ƛ;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj).o0o0Oƾo0o0Oĉƾ(googleEventTime3, info);
                return;
        }
    }
}
