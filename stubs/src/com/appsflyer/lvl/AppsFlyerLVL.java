// Stand-in for AppsFlyer's licence verification library (com.appsflyer:lvl, which the registry here does not
// serve and whose types the AppsFlyer SDK links against): a licence check that always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service"));
    }
}
