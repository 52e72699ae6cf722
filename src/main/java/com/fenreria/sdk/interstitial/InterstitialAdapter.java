package com.fenreria.sdk.interstitial;

/** An interstitial of one placement as the mediation adapter drives it. */
public interface InterstitialAdapter {
    void setListener(Listener listener);

    void loadAd();

    void showAd(String adId);

    void destroy();

    /** What hears the interstitial's load and display events. */
    interface Listener {
    }
}
