/*
 * Holds one object and an int under a type tag, with the first constructor argument stored in the
 * second declared field. Tag 0 treats the object as a b.a and calls a static helper on a. Every
 * other tag treats it as a source object and calls the target's o000OƢ method with the source's
 * O0o0oů field and the stored index.
 */
package com.applovin.exoplayer2.events;

import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2;
import com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0;

public final class Oo0oOu186Oo0oOu842u186 implements p.a,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object OooOoƛOooOo߰ƛ;
    public final int Ooo0oƘOoo0oฑƘ;

    public Oo0oOu186Oo0oOu842u186(Object eventTime, int position, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.OooOoƛOooOo߰ƛ = eventTime;
        this.Ooo0oƘOoo0oฑƘ = position;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                // The int passed here is the constructor's second argument, unchanged.
                a.OooooƞOooooלƞ((b.a) this.OooOoƛOooOo߰ƛ, this.Ooo0oƘOoo0oฑƘ, (b) obj);
                return;
            default:
                oo000u1b0oo000uea7u1b0 googleSource = (oo000u1b0oo000uea7u1b0) this.OooOoƛOooOo߰ƛ;
                int index = this.Ooo0oƘOoo0oฑƘ;
                o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e target = (o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) obj;
                // Reads the static field; the value itself is not used.
                int code = com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
                // O0o0oů is read from the source when invoke() runs, so the target gets the
                // field's value at delivery time, not at construction.
                target.o000OƢo000OཱƢ(googleSource.O0o0oůO0o0oͻů, index);
                return;
        }
    }
}
