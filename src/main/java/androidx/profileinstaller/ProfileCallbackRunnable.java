/*
 * Defers one of eleven single-argument calls until run is invoked, with the constructor storing
 * only the argument and a selector. run casts the argument to the type its branch expects. Each
 * selector must therefore be paired with a matching object, and a mismatch surfaces as a
 * ClassCastException at run time. Most branches hand the argument to a static method, while
 * selectors 1 and 3 reach into fields of the argument or its enclosing instance.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.fenreria.sdk.interactive.oOOoou15foOOooucb5u15f;
import com.fenreria.sdk.interactive.oOOoou15foOOooucb5u15f$2;
import com.fenreria.sdk.o00Oou1a8o00Oou668u1a8;
import com.applovin.exoplayer2.ui.d;
import com.google.android.exoplayer2.analytics.OOoOu17dOOoOu8d7u17d;
import com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180;
import com.google.android.exoplayer2.util.O0oou175O0oou977u175;
import com.inmobi.media.a1;
import com.inmobi.media.d6;
import com.inmobi.media.id;
import com.inmobi.media.m1;
import com.inmobi.media.qc;
import com.inmobi.media.u7;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

import java.util.Map;

/**
 * Runnable that forwards a single stored argument to one of several callbacks,
 * chosen by the selector given at construction.
 */
public final class ProfileCallbackRunnable implements Runnable {

    /**
     * Values 0 to 9 select their own case, and any other value runs the default branch, which
     * treats the argument as an InMobiUnifiedIdInterface.
     */
    public final int selector;

    public final Object argument;

    public ProfileCallbackRunnable(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                ProfileInstallerInitializer.oOoOŞoOoO๓Ş((Context) this.argument);
                return;
            case 1:
                // The argument is an inner-class object, and this$0 gives its enclosing instance.
                // That instance's OoooOƟOoooOˡƟ field is cast back to the same inner type, and the
                // enclosing instance is passed to it.
                oOOoou15foOOooucb5u15f owner = ((oOOoou15foOOooucb5u15f$2) this.argument).this$0;
                ((oOOoou15foOOooucb5u15f$2) owner.OoooOƟOoooOˡƟ).O000oŠO000o͗Š(owner);
                return;
            case 2:
                d.oOooOęoOooOၑę((d) this.argument);
                return;
            case 3: {
                // Store event 1036, queue it on the listener set, flush and finish the set.
                OOoOu17dOOoOu8d7u17d analytics = (OOoOu17dOOoOu8d7u17d) this.argument;
                // The event info is fetched once and shared by the new event and the map entry, so
                // both refer to the same object.
                Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 eventInfo = analytics.o0O0OƱo0O0OĦƱ();
                o00Oou1a8o00Oou668u1a8 event = new o00Oou1a8o00Oou668u1a8(eventInfo, 5);
                analytics.OoooƝOoooैƝ.put(1036, eventInfo);
                O0oou175O0oou977u175 listeners = analytics.OooooƞOooooלƞ;
                listeners.oOoooĚoOoooюĚ(1036, event);
                listeners.oOooOęoOooOၑę();
                // This reads the field again, which holds the same reference as the local
                // listeners variable used just above.
                analytics.OooooƞOooooלƞ.oOoOŞoOoO๓Ş();
                return;
            }
            case 4:
                // Selector 4 expects a String rather than an SDK object.
                a1.c((String) this.argument);
                return;
            case 5:
                d6.a((d6) this.argument);
                return;
            case 6:
                id.a((id) this.argument);
                return;
            case 7:
                m1.g((m1) this.argument);
                return;
            case 8:
                // The Map is cast as a raw type, so its key and value types are not checked here.
                qc.a((Map) this.argument);
                return;
            case 9:
                u7.b((u7) this.argument);
                return;
            default:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) this.argument);
                return;
        }
    }
}
