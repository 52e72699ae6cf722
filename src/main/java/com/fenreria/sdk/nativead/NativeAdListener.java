package com.fenreria.sdk.nativead;

/**
 * Events of one native ad, each with the controller that fired it.
 */
public interface NativeAdListener {
    void onMediaReady(NativeAdController ad);

    void onAdClicked(NativeAdController ad);

    void onAdLoaded(NativeAdController ad);

    void onImpression(NativeAdController ad);

    void onLoadError(NativeAdController ad, NativeAdError error);

    void onMediaError(NativeAdController ad, NativeAdError error);
}
