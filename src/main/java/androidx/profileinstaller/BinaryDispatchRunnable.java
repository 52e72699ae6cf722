/*
 * Packs a selector and two object arguments into a Runnable so that one of eight different calls
 * can run later, whenever some thread invokes run. The constructor only stores the three values.
 * run reads the selector once and casts both arguments to the types the chosen branch expects. A
 * caller must therefore pair each selector with arguments of exactly those types, or run fails
 * with a ClassCastException instead of the constructor rejecting them.
 */
package androidx.profileinstaller;

import android.content.Context;

import androidx.compose.animation.oOooOu119oOooOu1051u119;

import com.applovin.exoplayer2.d.g;
import com.google.android.exoplayer2.util.Ooo0ou198Ooo0oue11u198;
import com.google.android.exoplayer2.video.O0oOOu172O0oOOu8b2u172;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.a;
import com.inmobi.ads.controllers.e;
import com.inmobi.media.cb;
import com.inmobi.media.ib;
import com.inmobi.media.kb;

/**
 * Runnable that forwards two stored arguments to one of several callbacks,
 * chosen by the selector given at construction.
 */
public final class BinaryDispatchRunnable implements Runnable {

    /**
     * Picks the branch in run: values 0 to 6 map to their own cases, and any other value,
     * including negatives or 7, falls to the default branch.
     */
    public final int selector;

    public final Object firstArgument;

    public final Object secondArgument;

    /**
     * Parameter order differs from field order, since the selector is passed last.
     */
    public BinaryDispatchRunnable(Object firstArgument, Object secondArgument, int selector) {
        this.selector = selector;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                // Selector 0 needs a ProfileInstallerInitializer first and a Context second.
                ProfileInstallerInitializer.oOooOęoOooOၑę((ProfileInstallerInitializer) this.firstArgument, (Context) this.secondArgument);
                return;
            case 1:
                g.a.oOoOŞoOoO๓Ş((g.a) this.firstArgument, (g) this.secondArgument);
                return;
            case 2: {
                // Two values are read from the first argument and passed to a method on the second
                // argument, so the second argument is the receiver here, not the first.
                com.google.android.exoplayer2.drm.O00oou165O00oou4c2u165.oOooOu119oOooOu1051u119 holder = (com.google.android.exoplayer2.drm.O00oou165O00oou4c2u165.oOooOu119oOooOu1051u119) this.firstArgument;
                ((com.google.android.exoplayer2.drm.O00oou165O00oou4c2u165) this.secondArgument)
                        .o00ooƬo00ooญƬ(holder.oOooOęoOooOၑę, holder.oOoooĚoOoooюĚ);
                return;
            }
            case 3:
                oOooOu119oOooOu1051u119.O000oŠO000o͗Š(this.firstArgument);
                throw null;
            case 4: {
                O0oOOu172O0oOOu8b2u172.oOooOu119oOooOu1051u119 holder = (O0oOOu172O0oOOu8b2u172.oOooOu119oOooOu1051u119) this.firstArgument;
                // The Exception from the second argument is handed to the target stored inside the
                // first argument.
                Exception exception = (Exception) this.secondArgument;
                O0oOOu172O0oOOu8b2u172 target = holder.oOoooĚoOoooюĚ;
                int ignored = Ooo0ou198Ooo0oue11u198.oOooOęoOooOၑę;
                target.Oo0o0ƄOo0o0కƄ(exception);
                return;
            }
            case 5:
                a.b((a) this.firstArgument, (cb) this.secondArgument);
                return;
            case 6:
                e.O0O0oŦO0O0oࢼŦ((e) this.firstArgument, (InMobiAdRequestStatus) this.secondArgument);
                return;
            // Any selector outside 0 to 6 lands here, so an unexpected value still casts its
            // arguments to ib and kb rather than doing nothing.
            default:
                ib.a((ib) this.firstArgument, (kb) this.secondArgument);
                return;
        }
    }
}
