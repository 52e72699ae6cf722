/*
 * Pairs a request builder for an openchat endpoint with a two-way listener dispatch. oOoOŞ ignores
 * the type tag: it reads the second field as the API client and the third as an id. It builds the
 * openchat/v1/openchats/{id}/type path and sends no query parameters. invoke() switches on the tag
 * and reads the same two fields as a b.a event time plus either an e or an am payload.
 */
package com.applovin.exoplayer2.events;

import android.net.Uri;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.l.p;
import com.linecorp.linesdk.api.internal.O000ou160O000ou357u160;
import com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169;
import com.linecorp.linesdk.oOOoou15foOOooucb5u15f;
import com.linecorp.linesdk.utils.oOoOu15eoOoOue53u15e;

import java.util.Collections;

public final class OoO0ou18bOoO0ou1efu18b implements p.a, O000ou160O000ou357u160.oOooOu119oOooOu1051u119 {
    // Selects which of the merged listener callbacks invoke() runs.
    public final int Ooo0OƗOoo0OઘƗ;
    public final Object Ooo0oƘOoo0oฑƘ;
    public final Object OooOoƛOooOo߰ƛ;

    public OoO0ou18bOoO0ou1efu18b(Object result, Object openChatId, int type) {
        this.Ooo0OƗOoo0OઘƗ = type;
        this.Ooo0oƘOoo0oฑƘ = result;
        this.OooOoƛOooOo߰ƛ = openChatId;
    }

    @Override
    public oOOoou15foOOooucb5u15f oOoOŞoOoO๓Ş(com.linecorp.linesdk.internal.oOOoou15foOOooucb5u15f request) {
        O000ou160O000ou357u160 apiClient = (O000ou160O000ou357u160) this.Ooo0oƘOoo0oฑƘ;
        String id = (String) this.OooOoƛOooOo߰ƛ;
        O0Oo0u169O0Oo0uc92u169 client = apiClient.oOoOŞoOoO๓Ş;
        // The id string is inserted as its own segment between openchats and type. A null or empty
        // id therefore yields a path without a proper chat segment.
        Uri uri = oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(client.oOooOęoOooOၑę, "openchat/v1", "openchats", id, "type");
        // Collections.emptyMap() is immutable. Unlike the approvers request, no parameters can be
        // added here.
        return client.oOoooĚoOoooюĚ.oOooOęoOooOၑę(uri, O0Oo0u169O0Oo0uc92u169.oOooOęoOooOၑę(request), Collections.emptyMap(), O0Oo0u169O0Oo0uc92u169.O0o0oůO0o0oͻů);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.Ooo0OƗOoo0OઘƗ) {
            case 0:
                // Tag 0 casts the payload to e. The default branch, for every other tag, casts it
                // to am, so the tag must match the stored payload type.
                a.OoO0oƋOoO0oǯƋ((b.a) this.Ooo0oƘOoo0oฑƘ, (e) this.OooOoƛOooOo߰ƛ, (b) obj);
                return;
            default:
                a.O00ooťO00ooӂť((b.a) this.Ooo0oƘOoo0oฑƘ, (am) this.OooOoƛOooOo߰ƛ, (b) obj);
                return;
        }
    }
}
