/*
 * Holds one target object and implements several callback interfaces, each method casting that
 * target to the type it expects. The object handed to the constructor must match the method that
 * will be called, or the cast throws ClassCastException. accept ends an interstitial load on a
 * timer tick, apply turns a file into a reactive source for an image cache, and the other methods
 * forward the target to the callback that calls them.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.DomainResolver;
import com.fenreria.sdk.core.TimeoutTicker;
import com.fenreria.sdk.interstitial.InterstitialAdLoader;
import com.fenreria.sdk.interstitial.VideoAdHolder;
import com.fenreria.sdk.rewardedvideo.AdError;
import com.applovin.exoplayer2.c.i;
import com.applovin.exoplayer2.i.c_2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

public final class AdTaskHandler implements Function, Consumer, i.a,
        com.google.android.exoplayer2.util.O0oou175O0oou977u175.oOooOu119oOooOu1051u119,
        com.google.android.exoplayer2.drm.O0Oo0u169O0Oo0uc92u169,
        com.google.android.exoplayer2.source.rtsp.oOOoou15foOOooucb5u15f.oOooOu119oOooOu1051u119 {

    public final Object target;

    public AdTaskHandler(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        // The Long argument is only cast, never read, so any tick value triggers the same path.
        InterstitialAdLoader interstitialAdLoader = (InterstitialAdLoader) this.target;
        Long l = (Long)o;
        // Checking loading first makes later ticks no-ops once the load has ended here or
        // elsewhere.
        if (interstitialAdLoader.loading) {
            interstitialAdLoader.loading = false;
            interstitialAdLoader.timeoutFuture = null;
            DomainResolver domainResolver = TimeoutTicker.domainResolver;
            // Unregistering the listener stops the ticker from calling this loader again after the
            // timeout has fired.
            TimeoutTicker.Holder.instance.listeners.remove(interstitialAdLoader.timeoutListener);
            VideoAdHolder.Holder.instance.adManager.put(interstitialAdLoader.placementId, interstitialAdLoader.videoAd);
            // The video ad is stored under the placement id before this check, so a failure is
            // reported only when no ad finished loading.
            if (!interstitialAdLoader.isAdLoaded()) {
                interstitialAdLoader.notifyDisplayFailed(AdError.TIMEOUT);
            }
        }
    }

    @Override
    public Object apply(Object o) {
        ImageDiskCache imageDiskCache = (ImageDiskCache) this.target;
        File file = (File)o;
        // The file is wrapped with the cache's context and maximum width and height, so decoding
        // uses the cache's size limits.
        return io.reactivex.oOooou11aoOooou44eu11a.oOoooĚoOoooюĚ(new CacheOnSubscribe(imageDiskCache, imageDiskCache.appContext, file, imageDiskCache.maxWidth, imageDiskCache.maxHeight));
    }

    @Override
    public void invoke(Object o) {
        com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0 source = (com.google.android.exoplayer2.oo000u1b0oo000uea7u1b0) this.target;
        com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e listener = (com.google.android.exoplayer2.o0O0ou1b2o0O0ou105cu1b2.oOoOu15eoOoOue53u15e) o;
        int i = com.google.android.exoplayer2.OoO0ou18bOoO0ou1efu18b.Ooo00ƕOoo00ชƕ;
        listener.OoOO0ƏOoOO0ҞƏ(source.O00ooťO00ooӂť);
    }

    @Override
    public com.google.android.exoplayer2.drm.O0O0ou166O0O0ou8bcu166 oOoooĚoOoooюĚ(com.google.android.exoplayer2.Ooooou19eOoooou5dcu19e mediaItem) {
        // The media item is ignored, and the same target is returned for every call.
        return (com.google.android.exoplayer2.drm.O0O0ou166O0O0ou8bcu166) target;
    }

    @Override
    public void releaseOutputBuffer(i i1) {
        c_2.oOooOęoOooOၑę((c_2) this.target, (com.applovin.exoplayer2.i.k) i1);
    }
}
