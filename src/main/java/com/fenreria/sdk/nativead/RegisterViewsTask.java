package com.fenreria.sdk.nativead;

import android.view.View;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.ActionOpener;
import com.fenreria.sdk.core.TrackerManager;

import java.util.List;

/**
 * Runs once the app's native ad view is laid out: the ad counts as seen (impression trackers,
 * onImpression) and each clickable view reports its click (click trackers, onAdClicked) and opens
 * the ad's link.
 */
public class RegisterViewsTask implements Runnable {
    public final NativeAdController ad;
    public final View root;
    public final View media;
    public final List<View> clickables;

    public RegisterViewsTask(NativeAdController ad, View root, View media, List<View> clickables) {
        this.ad = ad;
        this.root = root;
        this.media = media;
        this.clickables = clickables;
    }

    @Override
    public void run() {
        if (!ad.isActive()) {
            return;
        }
        AdvertData data = ad.adResponse.ad;
        for (View view : clickables) {
            view.setOnClickListener(v -> {
                if (data.clickTrackers != null) {
                    TrackerManager.getInstance().reportTrackers(data.clickTrackers);
                }
                if (ad.listener != null) {
                    ad.listener.onAdClicked(ad);
                }
                ActionOpener.openClickAction(v.getContext(), data);
            });
        }
        if (data.impTrackers != null) {
            for (AdvertData.ImpTracker tracker : data.impTrackers) {
                TrackerManager.getInstance().reportTrackers(tracker.getUrls());
            }
        }
        ad.adView.notifyActive(ad);
    }
}
