/*
 * Runs when an interstitial load's timer ticks and reports a timeout to the loader's video load
 * listener; the tick value itself is ignored.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.interstitial.InterstitialAdLoader;
import com.fenreria.sdk.rewardedvideo.AdError;

import io.reactivex.functions.Consumer;

/** An interstitial load that outlived its timer fails with TIMEOUT. */
public class TimeoutConsumer implements Consumer<Long> {
    public final InterstitialAdLoader loader;

    public TimeoutConsumer(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Long tick) {
        loader.videoLoadListener.onLoadError(AdError.TIMEOUT);
    }
}
