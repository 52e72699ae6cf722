/*
 * Captures three arguments and an integer kind so a call can run later through either of two
 * interfaces. As a listener action, invoke casts the stored values and the listener to the types
 * its branch needs and forwards them. Through the other interface, the same three fields are read
 * as a client, a group id and a page token to request that group's approvers. Each instance must
 * be built with argument types that match the path that will use it, or the casts throw
 * ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.l.p;
import com.applovin.exoplayer2.v;
import com.linecorp.linesdk.api.internal.O000ou160O000ou357u160;
import com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169;
import com.linecorp.linesdk.oOOoou15foOOooucb5u15f;
import com.linecorp.linesdk.utils.oOoOu15eoOoOue53u15e;

import java.util.Collections;

public final class OoO0u18aOoO0u458u18a implements p.a, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119, O000ou160O000ou357u160.oOooOu119oOooOu1051u119 {
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object Ooo0oƘOoo0oฑƘ;
    public final Object OooOoƛOooOo߰ƛ;
    public final Object Oooo0ƜOooo0भƜ;

    public OoO0u18aOoO0u458u18a(Object first, Object second, Object third, int kind) {
        this.Ooo0OƗOoo0OઘƗ = kind;
        this.Ooo0oƘOoo0oฑƘ = first;
        this.OooOoƛOooOo߰ƛ = second;
        this.Oooo0ƜOooo0भƜ = third;
    }

    // The kind picks which listener callback the stored arguments are passed to.
    @Override
    public final void invoke(Object listener) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                // Kind 0 forwards the three values in stored order with the listener last; every
                // other kind takes the default branch.
                a.O0O0oŦO0O0oࢼŦ((b.a) this.Ooo0oƘOoo0oฑƘ, (v) this.OooOoƛOooOo߰ƛ, (h) this.Oooo0ƜOooo0भƜ, (b) listener);
                return;
            default:
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) listener).OoooƝOoooैƝ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ, (com.google.android.exoplayer2.source.O0oou175O0oou977u175) this.OooOoƛOooOo߰ƛ, (com.google.android.exoplayer2.source.OOo0u17bOOo0uaedu17b) this.Oooo0ƜOooo0भƜ);
                return;
        }
    }

    @Override
    public oOOoou15foOOooucb5u15f oOoOŞoOoO๓Ş(com.linecorp.linesdk.internal.oOOoou15foOOooucb5u15f auth) {
        O000ou160O000ou357u160 client = (O000ou160O000ou357u160) this.Ooo0oƘOoo0oฑƘ;
        String groupId = (String) this.OooOoƛOooOo߰ƛ;
        String pageToken = (String) this.Oooo0ƜOooo0भƜ;
        O0Oo0u169O0Oo0uc92u169 apiClient = client.oOoOŞoOoO๓Ş;
        // For group id g1 the segments graph/v2, groups, g1, approvers are added after the
        // client's stored value; kind is not consulted on this path.
        Uri uri = oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(apiClient.oOooOęoOooOၑę, "graph/v2", "groups", groupId, "approvers");
        // A null or empty page token sends no query parameters; otherwise only pageToken is sent.
        return apiClient.oOoooĚoOoooюĚ.oOooOęoOooOၑę(uri, O0Oo0u169O0Oo0uc92u169.oOooOęoOooOၑę(auth), TextUtils.isEmpty(pageToken) ? Collections.emptyMap() : oOoOu15eoOoOue53u15e.oOoooĚoOoooюĚ("pageToken", pageToken), O0Oo0u169O0Oo0uc92u169.O000oŠO000o͗Š);
    }
}
