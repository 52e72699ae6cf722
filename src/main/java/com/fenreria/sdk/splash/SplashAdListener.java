/*
 * Callbacks a splash ad uses to tell the app about loading, showing, clicks and dismissal, with an
 * AdError on failure.
 */
package com.fenreria.sdk.splash;

import com.fenreria.sdk.core.AdObjectMarker;

public interface SplashAdListener {
    void onAdLoadFailed(AdObjectMarker ad, AdError error);

    void onAdLoaded(AdObjectMarker ad);

    void onAdShown(AdObjectMarker ad);

    void onAdShowFailed(AdObjectMarker ad, AdError error);

    void onAdClicked(AdObjectMarker ad);

    void onAdDismissed(AdObjectMarker ad);
}
