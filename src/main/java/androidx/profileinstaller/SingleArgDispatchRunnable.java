/*
 * Follows the same pattern as ProfileCallbackRunnable with a different set of nine targets. The
 * constructor records an argument and a selector, and run casts the argument for the chosen branch
 * and makes a single call.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.fenreria.sdk.interactive.oOOoou15foOOooucb5u15f;
import com.fenreria.sdk.interactive.oOOoou15foOOooucb5u15f$2;
import com.applovin.exoplayer2.events.a;
import com.applovin.exoplayer2.m.a.i;
import com.inmobi.ads.controllers.e;
import com.inmobi.media.h9;
import com.inmobi.media.l0;
import com.inmobi.media.l0$c;
import com.inmobi.media.q7;

/**
 * Runnable that forwards a single stored argument to one of several callbacks,
 * chosen by the selector given at construction.
 */
public final class SingleArgDispatchRunnable implements Runnable {

    /**
     * Values 0 to 7 pick their own case, and anything else runs the q7 branch.
     */
    public final int selector;

    public final Object argument;

    public SingleArgDispatchRunnable(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                ProfileInstallerInitializer.oOoooĚoOoooюĚ((Context) this.argument);
                return;
            case 1:
                // This takes the same path as selector 1 in ProfileCallbackRunnable, through
                // this$0 and the OoooOƟOoooOˡƟ field, but calls O0O0oŦO0O0oࢼŦ instead.
                oOOoou15foOOooucb5u15f owner = ((oOOoou15foOOooucb5u15f$2) this.argument).this$0;
                ((oOOoou15foOOooucb5u15f$2) owner.OoooOƟOoooOˡƟ).O0O0oŦO0O0oࢼŦ(owner);
                return;
            case 2:
                a.o00Ooƨo00Oo٨ƨ((a) this.argument);
                return;
            case 3:
                i.oOooOęoOooOၑę((i) this.argument);
                return;
            case 4:
                e.O000oŠO000o͗Š((e) this.argument);
                return;
            case 5:
                com.inmobi.media.a.b((com.inmobi.media.a) this.argument);
                return;
            case 6:
                h9.a((h9) this.argument);
                return;
            case 7:
                // The argument is cast to l0 even though the static method is declared on l0$c.
                l0$c.a((l0) this.argument);
                return;
            default:
                q7.a((q7) this.argument);
                return;
        }
    }
}
