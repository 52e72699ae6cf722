/*
 * Runnable that puts the loaded splash on screen. It swaps out any earlier splash view, adds a new
 * full-size SplashView to the container, reports the impression trackers and notifies the ad's
 * listener.
 */
package com.fenreria.sdk.splash;

import android.view.ViewGroup;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.TrackerManager;
import com.fenreria.sdk.core.videoad.VideoAd;

/** Puts the loaded splash into the app's container and reports it shown. */
public class ShowTask implements Runnable {
    public final SplashAdImpl adImpl;
    public final ViewGroup container;

    public ShowTask(SplashAdImpl adImpl, ViewGroup container) {
        this.adImpl = adImpl;
        this.container = container;
    }

    @Override
    public void run() {
        VideoAd ad = adImpl.videoAd;
        // Nothing happens when no ad has been loaded.
        if (ad == null) {
            return;
        }
        adImpl.removeSplashView();
        SplashView view = new SplashView(container.getContext(), adImpl);
        adImpl.splashView = view;
        // -1 is MATCH_PARENT, so the splash fills the container.
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (ad.advertData.impTrackers != null) {
            // Every run reports each impression tracker's urls again, so showing twice reports
            // twice.
            for (AdvertData.ImpTracker tracker : ad.advertData.impTrackers) {
                TrackerManager.getInstance().reportTrackers(tracker.getUrls());
            }
        }
        if (ad.listener != null) {
            ad.listener.onShowed(ad);
        }
    }
}
