/*
 * Holds one object and an int under a type tag. The first constructor argument lands in the field
 * that is declared second, so the field names do not follow constructor order. Tag 0 reads that
 * object as a b.a event time. Every other tag reads it as a player-side source object and calls a
 * target listener with one of that object's fields and the stored index.
 */
package com.applovin.exoplayer2.events;

import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2;
import com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0;

public final class Oo0o0u184Oo0o0uc15u184 implements p.a,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object OooOoƛOooOo߰ƛ;
    public final int Ooo0oƘOoo0oฑƘ;

    public Oo0o0u184Oo0o0uc15u184(Object eventTime, int position, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.OooOoƛOooOo߰ƛ = eventTime;
        this.Ooo0oƘOoo0oฑƘ = position;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                a.O0Oo0ũO0Oo0ಒũ((b.a) this.OooOoƛOooOo߰ƛ, this.Ooo0oƘOoo0oฑƘ, (b) obj);
                return;
            default:
                // The same stored object is cast to b.a in case 0 but to this class here, so one
                // instance cannot serve both branches.
                oo000u1b0oo000uea7u1b0 googleSource = (oo000u1b0oo000uea7u1b0) this.OooOoƛOooOo߰ƛ;
                int index = this.Ooo0oƘOoo0oฑƘ;
                o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e target = (o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) obj;
                // Reads the static field; the value itself is not used.
                int code = com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
                // The value forwarded is the source's oOooOę field, read at invoke() time rather
                // than when the object was built. Any change to that field in between is what the
                // target receives.
                target.O0o0oůO0o0oͻů(googleSource.oOooOęoOooOၑę, index);
                return;
        }
    }
}
