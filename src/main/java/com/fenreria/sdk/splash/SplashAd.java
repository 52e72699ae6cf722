package com.fenreria.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

/** A splash ad of one unit, shown inside a container the app gives. */
public interface SplashAd {
    void setListener(SplashAdListener listener);

    boolean isReady();

    void loadAd();

    void show(Activity activity, ViewGroup container);

    void destroy();
}
