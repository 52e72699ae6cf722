/*
 * Holds two objects and a kind, and uses them either as an event callback or as the body of an
 * RxJava single that signs a parameter map. For the signing path, first is the parameter map and
 * second is the app secret; for the event paths, first and second are the event arguments.
 */
package com.fenreria.sdk;

import com.applovin.exoplayer2.events.b;
import com.applovin.exoplayer2.c.e;

import java.security.DigestException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SignatureTask implements io.reactivex.O0o00u16cO0o00u339u16c, com.applovin.exoplayer2.l.p.a, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119 {
    /**
     * Only invoke reads this: 1 selects the AppLovin call and any other value selects the
     * analytics listener call.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public SignatureTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.applovin.exoplayer2.l.p.a, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119
    public void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                com.applovin.exoplayer2.a.a.o0OOOƶo0OOOདƶ((b.a) this.first, (e) this.second, (b) obj);
                return;
            default:
                ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180) obj).o0Oooƻo0OooԹƻ((com.google.android.exoplayer2.analytics.Oo00ou180Oo00ouab0u180.oOooOu119oOooOu1051u119) this.first, (String) this.second);
                return;
        }
    }

    @Override // io.reactivex.O0o00u16cO0o00u339u16c
    public void oOooOęoOooOၑę(io.reactivex.O0Oo0u169O0Oo0uc92u169 emitter) throws Exception {
        String appSecret = (String) this.second;
        try {
            Map map = (Map) this.first;
            HashMap hashMap = new HashMap();
            for (String key : (Set<String>) map.keySet()) {
                hashMap.put(key, map.get(key));
            }
            hashMap.put("appSecret", appSecret);
            ((io.reactivex.internal.operators.single.oOooOu119oOooOu1051u119.oOooOu119oOooOu1051u119_2) emitter).oOoooĚoOoooюĚ(SignatureUtil.sign(hashMap));
        } catch (DigestException e) {
            // A DigestException from signing is replaced by a plain Exception with this message,
            // and the original exception is not attached as its cause.
            throw new Exception("signature error");
        }
    }
}
