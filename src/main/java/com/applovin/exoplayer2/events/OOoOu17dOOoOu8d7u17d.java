/*
 * Stores an event time, a payload and a type tag, and replays them to whichever listener invoke()
 * receives. The payload is either an a_2 value or a decoder counters object. The tag fixes which
 * one the fields must hold, because each branch casts them without checking.
 */
package com.applovin.exoplayer2.events;

import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.decoder.O000ou160O000ou357u160;

public final class OOoOu17dOOoOu8d7u17d implements p.a,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object Ooo0oƘOoo0oฑƘ;
    public final Object OooOoƛOooOo߰ƛ;

    public OOoOu17dOOoOu8d7u17d(Object eventTime, Object payload, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.Ooo0oƘOoo0oฑƘ = eventTime;
        this.OooOoƛOooOo߰ƛ = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                // Tag 0 passes the fields and the listener to a static helper on a. Every other
                // tag value falls through to the default branch.
                a.o00ooƬo00ooญƬ((b.a) this.Ooo0oƘOoo0oฑƘ, (a_2) this.OooOoƛOooOo߰ƛ, (b) obj);
                return;
            default:
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 googleEventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ;
                O000ou160O000ou357u160 decoderCounters = (O000ou160O000ou357u160) this.OooOoƛOooOo߰ƛ;
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180 googleListener = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj;
                // The counters are delivered twice, and in this order: first through a
                // two-argument callback, then through a second callback that also takes the
                // constant 2 between the event time and the same counters object. Dropping either
                // call changes what the listener sees.
                googleListener.o00OƦo00O॔Ʀ(googleEventTime, decoderCounters);
                googleListener.O0o00ŬO0o00̹Ŭ(googleEventTime, 2, decoderCounters);
                return;
        }
    }
}
