/*
 * Holds an event time, two further objects and a type tag, and replays them to a listener in
 * invoke(). Tag 0 casts the two objects to j and m and calls a static helper on a. Every other tag
 * treats them as a media load and a track selection and calls a three-argument analytics listener
 * method. The caller must pair the tag with matching object types, because the casts are unchecked
 * until invoke() runs.
 */
package com.applovin.exoplayer2.events;

import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.source.o000ou1a3o000ou9e6u1a3;
import com.google.android.exoplayer2.trackselection.O0Oo0u169O0Oo0uc92u169;

public final class Oo0Oou183Oo0Ooude6u183 implements p.a,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object Ooo0oƘOoo0oฑƘ;
    public final Object OooOoƛOooOo߰ƛ;
    public final Object Oooo0ƜOooo0भƜ;

    public Oo0Oou183Oo0Ooude6u183(Object eventTime, Object payload, Object extra, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.Ooo0oƘOoo0oฑƘ = eventTime;
        this.OooOoƛOooOo߰ƛ = payload;
        this.Oooo0ƜOooo0भƜ = extra;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                // The order of the j and m arguments follows the constructor order: payload first,
                // then extra.
                a.OoOooƔOoOooғƔ((b.a) this.Ooo0oƘOoo0oฑƘ, (j) this.OooOoƛOooOo߰ƛ, (m) this.Oooo0ƜOooo0भƜ, (b) obj);
                return;
            default:
                com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 googleEventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ;
                o000ou1a3o000ou9e6u1a3 mediaLoad = (o000ou1a3o000ou9e6u1a3) this.OooOoƛOooOo߰ƛ;
                O0Oo0u169O0Oo0uc92u169 trackSelection = (O0Oo0u169O0Oo0uc92u169) this.Oooo0ƜOooo0भƜ;
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj).o0OO0ƴo0OO0आƴ(googleEventTime, mediaLoad, trackSelection);
                return;
        }
    }
}
