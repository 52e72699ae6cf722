/*
 * Runs one request and writes its result into the fields it shares with NativeAdController,
 * adResponse and mediaPending.
 */
package com.fenreria.sdk.nativead;

import com.fenreria.sdk.AdTaskFactory;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.LoadCallback;

/**
 * Sends the native ad request for the controller's placement; the answer becomes its ad (or its
 * load error) unless a newer load or the timeout came first.
 */
public class ShortcutClickHandler implements Runnable {
    public final NativeAdController owner;

    public ShortcutClickHandler(NativeAdController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdTaskFactory.create(owner.placementId, new LoadCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData ad) {
                // A late answer is dropped when the controller is already active or mediaPending
                // has been cleared.
                if (owner.isActive() || !owner.mediaPending)
                    return;
                LoadedAd loaded = new LoadedAd(ad);
                // An ad with neither video nor image is reported as 5003, and the timeout is left
                // running.
                if (!loaded.adInfo.hasVideo() && loaded.adInfo.image == null) {
                    owner.loadErrorHandler.onError(new NativeAdError(5003, "Ad format error."));
                    return;
                }
                // The timeout is cancelled and both fields set before loadMedia, so media loading
                // sees the new ad and no pending load.
                owner.cancelTimeout();
                owner.adResponse = loaded;
                owner.mediaPending = false;
                owner.loadMedia();
                if (owner.listener != null) {
                    owner.listener.onAdLoaded(owner);
                }
            }

            @Override
            public void onError(int errorCode, String cause, String description) {
                // Request errors reach the handler without the mediaPending check above.
                owner.loadErrorHandler.onError(new NativeAdError(5005, cause));
            }
        });
    }
}
