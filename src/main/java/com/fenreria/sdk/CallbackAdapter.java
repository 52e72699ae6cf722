/*
 * Adapts one stored object to AppLovin ExoPlayer, RxJava and LINE SDK callback types, casting
 * target in each method to the type that callback needs.
 */
package com.fenreria.sdk;

import android.net.Uri;

import com.applovin.exoplayer2.events.b;
import com.applovin.exoplayer2.e.a_2;

import java.util.Collections;

public final class CallbackAdapter implements io.reactivex.functions.oOoOu15eoOoOue53u15e, com.applovin.exoplayer2.l.p.a, a_2.d, com.linecorp.linesdk.api.internal.O000ou160O000ou357u160.oOooOu119oOooOu1051u119 {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    /**
     * Hands the time straight to the target's method and returns its result.
     */
    @Override // com.applovin.exoplayer2.e.a_2.d
    public long timeUsToTargetTime(long timeUs) {
        return ((com.applovin.exoplayer2.e.p) this.target).a(timeUs);
    }

    @Override // com.applovin.exoplayer2.l.p.a
    public void invoke(Object obj) {
        com.applovin.exoplayer2.a.a.OoOO0ƏOoOO0ҞƏ((b.a) this.target, (b) obj);
    }

    /**
     * Only reads the message and drops it, so errors routed here have no other effect; a null
     * argument throws NullPointerException.
     */
    @Override // io.reactivex.functions.oOoOu15eoOoOue53u15e
    public void accept(Object obj) {
        ((Throwable) obj).getMessage();
    }

    @Override // com.linecorp.linesdk.api.internal.O000ou160O000ou357u160.oOooOu119oOooOu1051u119
    public com.linecorp.linesdk.oOOoou15foOOooucb5u15f oOoOŞoOoO๓Ş(com.linecorp.linesdk.internal.oOOoou15foOOooucb5u15f token) {
        com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169 client = ((com.linecorp.linesdk.api.internal.O000ou160O000ou357u160) this.target).oOoOŞoOoO๓Ş;
        // Builds the request URI from the client's base value plus the segments "openchat/v1" and
        // "terms/agreement".
        Uri uri = com.linecorp.linesdk.utils.oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(client.oOooOęoOooOၑę, "openchat/v1", "terms/agreement");
        // The call gets a value derived from the token, an empty map and a static field of the
        // client class; the target is cast to the API class only to reach its client.
        return client.oOoooĚoOoooюĚ.oOooOęoOooOၑę(uri, com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169.oOooOęoOooOၑę(token), Collections.emptyMap(), com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169.O0OOoŨO0OOoચŨ);
    }
}
