/*
 * Holds an event time, a decoder name, two long values and a type tag. invoke() hands all four
 * values, plus the listener cast to b, to one of two static methods on a.
 */
package com.applovin.exoplayer2.events;

import com.applovin.exoplayer2.l.p;

public final class Oo0OOu182Oo0OOub90u182 implements p.a {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final b.a Ooo0oƘOoo0oฑƘ;
    public final String OooOoƛOooOo߰ƛ;
    public final long Oooo0ƜOooo0भƜ;
    public final long OoooƝOoooैƝ;

    public Oo0OOu182Oo0OOub90u182(b.a eventTime, String decoderName, long initializedTimestampMs,
            long initializationDurationMs, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.Ooo0oƘOoo0oฑƘ = eventTime;
        this.OooOoƛOooOo߰ƛ = decoderName;
        this.Oooo0ƜOooo0भƜ = initializedTimestampMs;
        this.OoooƝOoooैƝ = initializationDurationMs;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches pass the same arguments in the same order. Only the tag decides which
        // static method on a runs, and any value other than 0 selects the second one.
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                a.O0oOoųO0oOoৈų(this.Ooo0oƘOoo0oฑƘ, this.OooOoƛOooOo߰ƛ, this.Oooo0ƜOooo0भƜ, this.OoooƝOoooैƝ, (b) obj);
                return;
            default:
                a.OoO0OƌOoO0Oҏƌ(this.Ooo0oƘOoo0oฑƘ, this.OooOoƛOooOo߰ƛ, this.Oooo0ƜOooo0भƜ, this.OoooƝOoooैƝ, (b) obj);
                return;
        }
    }
}
