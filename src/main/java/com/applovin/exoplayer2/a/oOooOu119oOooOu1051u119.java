/*
 * Deferred listener action holding an event time and a kind. When run, it casts the listener to b
 * and passes both, event time first, to one of two static helpers in a: kind 0 picks the first and
 * any other value the second.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p;

public final class oOooOu119oOooOu1051u119 implements p.a {
    public final int Ooo0OƗOoo0OઘƗ;
    public final b.a Ooo0oƘOoo0oฑƘ;

    public oOooOu119oOooOu1051u119(b.a eventTime, int kind) {
        this.Ooo0OƗOoo0OઘƗ = kind;
        this.Ooo0oƘOoo0oฑƘ = eventTime;
    }

    // The kind picks which listener callback receives the stored event time.
    @Override
    public final void invoke(Object listener) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                a.O0o00ŬO0o00̹Ŭ(this.Ooo0oƘOoo0oฑƘ, (b) listener);
                return;
            default:
                a.O0OOoŨO0OOoચŨ(this.Ooo0oƘOoo0oฑƘ, (b) listener);
                return;
        }
    }
}
