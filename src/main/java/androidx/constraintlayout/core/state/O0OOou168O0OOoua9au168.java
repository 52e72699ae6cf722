package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenreria.sdk.Oo0Oou183Oo0Ooude6u183;
import com.fenreria.sdk.core.Oo0o0u184Oo0o0uc15u184;
import com.fenreria.sdk.core.Oo0oOu186Oo0oOu842u186;
import com.fenreria.sdk.core.OoO0Ou18cOoO0Ou48fu18c;
import com.applovin.exoplayer2.events.a;
import com.applovin.exoplayer2.events.b;
import com.applovin.exoplayer2.l.p;
import com.google.android.datatransport.runtime.scheduling.persistence.O0oou175O0oou977u175;
import com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b;
import com.google.android.exoplayer2.OoooOu19fOoooOu2e1u19f;
import com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Shared implementation of several library callbacks; {@code kind} selects the behaviour of {@link #invoke}.
 */
public final class O0OOou168O0OOoua9au168 implements Interpolator, io.reactivex.functions.oOoOu15eoOoOue53u15e, io.reactivex.oOOoou15foOOooucb5u15f, p.a, O0oou175O0oou977u175.oOooou11aoOooou44eu11a, com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119, com.google.firebase.crashlytics.internal.analytics.oOooOu119oOooOu1051u119, com.linecorp.linesdk.api.internal.O000ou160O000ou357u160.oOooOu119oOooOu1051u119 {

    public final Object target;

    public final int kind;

    /**
     * Only invoke reads kind. Every other method casts target to its own type, so only the methods
     * matching the target's actual type can be called without a ClassCastException.
     */
    public O0OOou168O0OOoua9au168(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The value must be a Throwable and is passed with a null first argument.
     */
    @Override
    public void accept(Object value) {
        ((Oo0Oou183Oo0Ooude6u183) target).oOooOęoOooOၑę(null, (java.lang.Throwable) value);
    }

    @Override
    public Object apply(Object value) {
        O0oou175O0oou977u175 eventStore = (O0oou175O0oou977u175) target;
        Cursor cursor = (Cursor) value;
        com.google.android.datatransport.oOooou11aoOooou44eu11a keepReturn = O0oou175O0oou977u175.OooooƞOooooלƞ;
        // A null target fails here, before any row is read.
        Objects.requireNonNull(eventStore);
        // Each row gives an id from column 0 and a string from column 1, which are recorded with
        // MAX_RETRIES_REACHED. The cursor is left open.
        while (cursor.moveToNext()) {
            int tempId = cursor.getInt(0);
            String logString = cursor.getString(1);

            eventStore.O0O0oŦO0O0oࢼŦ(tempId, com.google.android.datatransport.runtime.firebase.transport.oOoOu15eoOoOue53u15e.oOooOu119oOooOu1051u119.MAX_RETRIES_REACHED, logString);
        }
        return null;
    }

    @Override
    public void invoke(Object event) {
        // Kind 3 takes the first path, and every other value falls through to the listener path.
        switch (kind) {
            case 3: {
                a.OooOoƛOooOo߰ƛ((b.a) target, (b) event);
                break;
            }
            default: {
                OoooOu19fOoooOu2e1u19f payload = (OoooOu19fOoooOu2e1u19f) target;
                o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e listener = (o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) event;
                int keepReturn = OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
                listener.O0oo0ŴO0oo0ဉŴ(payload);
                break;
            }
        }
    }

    @Override
    public float getInterpolation(float input) {
        return Transition.O00ooťO00ooӂť((String) target, input);
    }

    @Override
    public void oOooOęoOooOၑę(io.reactivex.oOoOu15eoOoOue53u15e emitter) {
        Context context = (Context) target;
        Oo0o0u184Oo0o0uc15u184 deviceInfo = Oo0o0u184Oo0o0uc15u184.oOooOu119oOooOu1051u119.oOooOęoOooOၑę;
        SharedPreferences preferences = context.getSharedPreferences("com.fenreria.sdk_preferences", 0);
        AdvertisingIdClient.Info adInfo = null;
        // The stored id is loaded first, then overwritten below by a fresh lookup.
        deviceInfo.oOoooĚoOoooюĚ = preferences.getString("advertiser_id", null);
        // Create or read the installation id when none is stored yet
        if (TextUtils.isEmpty(Oo0oOu186Oo0oOu842u186.oOooOęoOooOၑę(context))) {
            String installationId;
            // The whole check-and-create runs under one class lock, so two callers in this process
            // cannot both find no file and write different UUIDs.
            synchronized (OoO0Ou18cOoO0Ou48fu18c.class) {
                File file = new File(context.getFilesDir(), "INSTALLATION_UUID");
                try {
                    // The first run writes a random UUID and later runs read the file back, so the
                    // id stays the same across launches while the files directory is kept.
                    if (!file.exists()) {
                        installationId = UUID.randomUUID().toString();
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write(installationId.getBytes());
                        stream.close();
                    } else {
                        installationId = OoO0Ou18cOoO0Ou48fu18c.oOOooşoOOooವş(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    installationId = null;
                }
            }
            if (installationId != null) {
                Oo0oOu186Oo0oOu842u186.oOoooĚoOoooюĚ(context, installationId);
            }
        }
        try {
            // This call blocks and throws when made on the main thread, so this method must run on
            // a background thread. Failures are only logged.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no id can be read, an empty string is stored and replaces any earlier
        // "advertiser_id".
        String advertisingId = adInfo != null ? adInfo.getId() : "";
        Oo0o0u184Oo0o0uc15u184.oOooOu119oOooOu1051u119.oOooOęoOooOၑę.oOoooĚoOoooюĚ = advertisingId;
        context.getSharedPreferences("com.fenreria.sdk_preferences", 0).edit().putString("advertiser_id", advertisingId).apply();

        // The emitter always gets TRUE and then completes, even when neither id could be obtained.
        final String osVersion = Build.VERSION.RELEASE;
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        ((io.reactivex.internal.operators.observable.oOoOu15eoOoOue53u15e.oOooOu119oOooOu1051u119) emitter).oOoOŞoOoO๓Ş(Boolean.TRUE);
        ((io.reactivex.internal.operators.observable.oOoOu15eoOoOue53u15e.oOooOu119oOooOu1051u119) emitter).oOooOęoOooOၑę();
    }

    @Override
    public com.linecorp.linesdk.oOOoou15foOOooucb5u15f oOoOŞoOoO๓Ş(com.linecorp.linesdk.internal.oOOoou15foOOooucb5u15f accessToken) {
        com.linecorp.linesdk.api.internal.O000ou160O000ou357u160 apiClient = (com.linecorp.linesdk.api.internal.O000ou160O000ou357u160) target;
        com.linecorp.linesdk.internal.nwclient.O000ou160O000ou357u160 authClient = apiClient.oOoooĚoOoooюĚ;
        Uri uri = com.linecorp.linesdk.utils.oOoOu15eoOoOue53u15e.oOoOŞoOoO๓Ş(authClient.oOooOęoOooOၑę, "oauth2/v2.1", "verify");
        Map<String, String> params = com.linecorp.linesdk.utils.oOoOu15eoOoOue53u15e.oOoooĚoOoooюĚ("access_token", accessToken.oOooOęoOooOၑę);
        com.linecorp.linesdk.oOOoou15foOOooucb5u15f execute = authClient.oOoooĚoOoooюĚ.oOooOęoOooOၑę(uri,
                Collections.emptyMap(), params, com.linecorp.linesdk.internal.nwclient.O000ou160O000ou357u160.O00ooťO00ooӂť);

        com.linecorp.linesdk.oOOoou15foOOooucb5u15f result;
        // A failed verify call is passed on with its own error fields, and the token cache is
        // written only after a successful verify.
        if (!execute.oOOooşoOOooವş()) {
            result = com.linecorp.linesdk.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(execute.oOooOęoOooOၑę, execute.oOoOŞoOoO๓Ş);
        } else {
            com.linecorp.linesdk.internal.oOooou11aoOooou44eu11a verifyResult = (com.linecorp.linesdk.internal.oOooou11aoOooou44eu11a) execute.oOoOŞoOoO๓Ş();

            // Client time is read once and used both for the stored "issuedClientTime" and for the
            // returned LineAccessToken, so the cached and returned tokens share one issue time.
            long currentTimeClientSide = System.currentTimeMillis();

            try {
                com.linecorp.linesdk.internal.oOooOu119oOooOu1051u119 tokenCache = apiClient.oOOooşoOOooವş;
                String tokenValue = accessToken.oOooOęoOooOၑę;
                long expiresIn = verifyResult.oOoooĚoOoooюĚ;
                String refreshToken = accessToken.oOOooşoOOooವş;
                tokenCache.oOooOęoOooOၑę.getSharedPreferences(tokenCache.oOoooĚoOoooюĚ, 0).edit()
                        .putString("accessToken", tokenCache.oOoOŞoOoO๓Ş.oOoooĚoOoooюĚ(tokenCache.oOooOęoOooOၑę, tokenValue))
                        .putString("expiresIn", tokenCache.oOoOŞoOoO๓Ş.oOoooĚoOoooюĚ(tokenCache.oOooOęoOooOၑę, String.valueOf(expiresIn)))
                        .putString("issuedClientTime", tokenCache.oOoOŞoOoO๓Ş.oOoooĚoOoooюĚ(tokenCache.oOooOęoOooOၑę, String.valueOf(currentTimeClientSide)))
                        .putString("refreshToken", tokenCache.oOoOŞoOoO๓Ş.oOoooĚoOoooюĚ(tokenCache.oOooOęoOooOၑę, refreshToken))
                        .apply();
            } catch (Exception e) {
                // If computing or writing any cached value throws, an INTERNAL_ERROR response
                // whose message starts with "save access token fail:" is returned, so no
                // credential goes back to the caller.
                return com.linecorp.linesdk.oOOoou15foOOooucb5u15f.oOooOęoOooOၑę(com.linecorp.linesdk.O000ou160O000ou357u160.INTERNAL_ERROR, new LineApiError(androidx.compose.material.icons.filled.O0OOou168O0OOoua9au168.oOoOŞoOoO๓Ş(e, android.support.v4.media.oOOoou15foOOooucb5u15f.O000oŠO000o͗Š("save access token fail:"))));
            }

            result = com.linecorp.linesdk.oOOoou15foOOooucb5u15f.oOoooĚoOoooюĚ(new LineCredential(new LineAccessToken(accessToken.oOooOęoOooOၑę, verifyResult.oOoooĚoOoooюĚ, currentTimeClientSide), verifyResult.oOoOŞoOoO๓Ş));
        }
        return result;
    }

    @Override
    public void oOoooĚoOoooюĚ(String name, Bundle bundle) {
        ((com.google.firebase.crashlytics.oOooOu119oOooOu1051u119) target).oOoooĚoOoooюĚ.oOoooĚoOoooюĚ(name, bundle);
    }
}
