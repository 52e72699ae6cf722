/*
 * Serves two unrelated interfaces with the same three Object fields and no type tag. As a request
 * callback it builds a GET-style call to the graph/v2/friends/approvers path, sending a sort
 * parameter and an optional page token. As a listener callback it treats the same fields as b.a, j
 * and m. The interface method a caller uses decides which types the fields must hold.
 */
package com.applovin.exoplayer2.events;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.l.p;
import com.linecorp.linesdk.api.internal.O000ou160O000ou357u160;
import com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169;
import com.linecorp.linesdk.oOOoou15foOOooucb5u15f;
import com.linecorp.linesdk.utils.oOoOu15eoOoOue53u15e;

import java.util.Map;

public final class OoO0Ou18cOoO0Ou48fu18c implements p.a, O000ou160O000ou357u160.oOooOu119oOooOu1051u119 {
    public final Object Ooo0OƗOoo0OઘƗ;
    public final Object Ooo0oƘOoo0oฑƘ;
    public final Object OooOoƛOooOo߰ƛ;

    public OoO0Ou18cOoO0Ou48fu18c(Object result, Object info, Object payload) {
        this.Ooo0OƗOoo0OઘƗ = result;
        this.Ooo0oƘOoo0oฑƘ = info;
        this.OooOoƛOooOo߰ƛ = payload;
    }

    @Override
    public oOOoou15foOOooucb5u15f oOoOŞoOoO๓Ş(com.linecorp.linesdk.internal.oOOoou15foOOooucb5u15f request) {
        O000ou160O000ou357u160 apiClient = (O000ou160O000ou357u160) this.Ooo0OƗOoo0OઘƗ;
        com.linecorp.linesdk.oOooOu119oOooOu1051u119 sort = (com.linecorp.linesdk.oOooOu119oOooOu1051u119) this.Ooo0oƘOoo0oฑƘ;
        String pageToken = (String) this.OooOoƛOooOo߰ƛ;
        O0Oo0u169O0Oo0uc92u169 client = apiClient.oOoOŞoOoO๓Ş;
        // Appends the four path segments in order to the client's base value, giving a path that
        // ends in graph/v2/friends/approvers.
        Uri uri = oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(client.oOooOęoOooOၑę, "graph/v2", "friends", "approvers");
        // The sort parameter comes from the sort object's Ooo0OƗ field, so that field is read when
        // the request is built, not when this object is created.
        Map<String, String> params = oOoOu15eoOoOue53u15e.oOoooĚoOoooюĚ("sort", sort.Ooo0OƗOoo0OઘƗ);
        // TextUtils.isEmpty is true for both null and "", so a missing token and an empty one both
        // leave pageToken out of the query. With pageToken "abc" the map holds sort and pageToken;
        // with null it holds only sort.
        if (!TextUtils.isEmpty(pageToken)) {
            params.put("pageToken", pageToken);
        }
        // The request object is first converted by a static helper on the client class. The
        // constant passed last is a static field of that class, the same one for every call made
        // through this method.
        return client.oOoooĚoOoooюĚ.oOooOęoOooOၑę(uri, O0Oo0u169O0Oo0uc92u169.oOooOęoOooOၑę(request), params, O0Oo0u169O0Oo0uc92u169.O000oŠO000o͗Š);
    }

    @Override
    public void invoke(Object obj) {
        // Runs with no tag check, so calling invoke() on an instance built for the request path
        // fails on the b.a cast unless the first field happens to be one.
        a.OoOoƒOoOoतƒ((b.a) this.Ooo0OƗOoo0OઘƗ, (j) this.Ooo0oƘOoo0oฑƘ, (m) this.OooOoƛOooOo߰ƛ, (b) obj);
    }
}
