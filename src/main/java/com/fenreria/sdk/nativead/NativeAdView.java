package com.fenreria.sdk.nativead;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The root view of a native ad that the app builds; the controller keeps it as adView.
 */
public class NativeAdView extends LinearLayout {
    public NativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void notifyActive(NativeAdController ad) {
        if (ad.listener != null) {
            ad.listener.onImpression(ad);
        }
    }
}
