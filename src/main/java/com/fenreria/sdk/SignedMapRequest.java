/*
 * Pairs two stored objects with several callback types from RxJava, AppLovin, ExoPlayer and the
 * LINE SDK. In the RxJava path, first is a parameter map and second is a URL: the signature string
 * it receives is written into the map, and the result is a single that sends the map to that URL.
 * The other methods cast first and second to the types their callback needs and forward them.
 */
package com.fenreria.sdk;

import android.net.Uri;

import com.applovin.exoplayer2.events.b;
import com.applovin.exoplayer2.an;

import java.util.Collections;
import java.util.Map;

public final class SignedMapRequest implements io.reactivex.functions.oOOoou15foOOooucb5u15f, com.applovin.exoplayer2.l.p.b, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119, com.linecorp.linesdk.api.internal.O000ou160O000ou357u160.oOooOu119oOooOu1051u119 {
    public final Object first;
    public final Object second;

    public SignedMapRequest(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.applovin.exoplayer2.l.p.b
    public void invoke(Object obj, com.applovin.exoplayer2.l.m flags) {
        // Forwards both stored objects, the event and the flags to one static AppLovin method.
        com.applovin.exoplayer2.a.a.Ooo00ƕOoo00ชƕ((com.applovin.exoplayer2.a.a) this.first, (an) this.second, (b) obj, flags);
    }

    @Override // io.reactivex.functions.oOOoou15foOOooucb5u15f
    public Object apply(Object obj) {
        Map map = (Map) this.first;
        String url = (String) this.second;
        // Writes into the caller's map in place, so any earlier "signature" entry is replaced and
        // the map keeps the new value afterwards.
        map.put("signature", (String) obj);
        // Wraps the request in a single but does not start it; nothing is sent until something
        // subscribes.
        return new io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119(new RequestOnSubscribe(url, map));
    }

    @Override // com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119
    public void invoke(Object obj) {
        com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119 eventTime = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.first;
        com.google.android.exoplayer2.decoder.O000ou160O000ou357u160 counters = (com.google.android.exoplayer2.decoder.O000ou160O000ou357u160) this.second;
        com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180 listener = (com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj;
        // Both listener calls get the same event time and counters, and the second call also
        // passes 1.
        listener.o00O0ƥo00O0υƥ(eventTime, counters);
        listener.o0oOǂo0oOЪǂ(eventTime, 1, counters);
    }

    @Override // com.linecorp.linesdk.api.internal.O000ou160O000ou357u160.oOooOu119oOooOu1051u119
    public com.linecorp.linesdk.oOOoou15foOOooucb5u15f oOoOŞoOoO๓Ş(com.linecorp.linesdk.internal.oOOoou15foOOooucb5u15f token) {
        com.linecorp.linesdk.api.internal.O000ou160O000ou357u160 api = (com.linecorp.linesdk.api.internal.O000ou160O000ou357u160) this.first;
        String openChatId = (String) this.second;
        com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169 client = api.oOoOŞoOoO๓Ş;
        // The URI has "openchat/v1", "openchats", the open chat id and "members/me/membership" as
        // its path segments.
        Uri uri = com.linecorp.linesdk.utils.oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(client.oOooOęoOooOၑę, "openchat/v1", "openchats", openChatId, "members/me/membership");
        // Same call shape as the terms-agreement request, but it uses a different static field of
        // the client class as the last argument.
        return client.oOoooĚoOoooюĚ.oOooOęoOooOၑę(uri, com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169.oOooOęoOooOၑę(token), Collections.emptyMap(), com.linecorp.linesdk.internal.nwclient.O0Oo0u169O0Oo0uc92u169.O0o00ŬO0o00̹Ŭ);
    }
}
