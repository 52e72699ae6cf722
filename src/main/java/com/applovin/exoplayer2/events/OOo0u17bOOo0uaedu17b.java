/*
 * Stores an event time, one payload and a type tag so that one object can serve as the callback
 * for two listener interfaces. invoke() casts the stored fields back to the types that the chosen
 * branch needs. It then forwards them, together with the listener argument, in a single call.
 */
package com.applovin.exoplayer2.events;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.OoooOu19fOoooOu2e1u19f;

public final class OOo0u17bOOo0uaedu17b implements p.a,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object Ooo0oƘOoo0oฑƘ;
    public final Object OooOoƛOooOo߰ƛ;

    public OOo0u17bOOo0uaedu17b(Object eventTime, Object payload, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.Ooo0oƘOoo0oฑƘ = eventTime;
        this.OooOoƛOooOo߰ƛ = payload;
    }

    @Override
    public final void invoke(Object obj) {
        // Tag 0 goes to a static helper on a, with the listener cast to b. Any other value, not
        // only 1, takes the default branch for the analytics listener. The casts throw
        // ClassCastException unless the fields hold the types that branch expects.
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                a.o000ơo000ࠦơ((b.a) this.Ooo0oƘOoo0oฑƘ, (ac) this.OooOoƛOooOo߰ƛ, (b) obj);
                return;
            default:
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 googleEventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ;
                OoooOu19fOoooOu2e1u19f googleData = (OoooOu19fOoooOu2e1u19f) this.OooOoƛOooOo߰ƛ;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj).O0OOoŨO0OOoચŨ(googleEventTime, googleData);
                return;
        }
    }
}
