/*
 * Connects the mediation host's interstitial calls to the ad SDK's loader. initialize starts the
 * SDK singleton, binding it to the activity when one is given, and reports back once the SDK runs
 * its initialize callback. loadInterstitialAd throws away any earlier loader, makes a new one for
 * the placement id and wraps the host listener for it. showInterstitialAd needs a loader from an
 * earlier load, or it reports AD_NOT_READY. The one interstitialAd field is the state all these
 * calls share, and onDestroy clears it.
 */
package com.fenreria.mediation.max;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.fenreria.sdk.core.FenreriaSdk;
import com.fenreria.sdk.interstitial.ActivityHolder;
import com.fenreria.sdk.interstitial.InterstitialAdLoader;
import com.fenreria.sdk.interstitial.InterstitialAdapter;

import java.lang.ref.WeakReference;

/**
 * The fenreria SDK as an AppLovin MAX custom network: MAX initializes it and loads and shows its
 * interstitials (InterstitialAdLoader) through this class.
 */
public class FenreRiaMediationAdapter extends MediationAdapterBase implements MaxInterstitialAdapter {
    /**
     * The current loader. It is null before the first load and after onDestroy, and each load
     * replaces it.
     */
    public InterstitialAdLoader interstitialAd;

    public FenreRiaMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener listener) {
        FenreriaSdk sdk = FenreriaSdk.Holder.INSTANCE;
        if (activity != null) {
            sdk.init(activity);
        }
        // The status sent is always INITIALIZED_SUCCESS with a null message, and the listener
        // hears nothing until the SDK runs this callback.
        sdk.initialize(() -> listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null));
    }

    @Override
    public String getSdkVersion() {
        return "2.1";
    }

    @Override
    public String getAdapterVersion() {
        return "2.1";
    }

    @Override
    public void onDestroy() {
        // The loader is destroyed and then nulled, so showInterstitialAd reports no ad and a
        // second onDestroy does nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        // Clearing first means a repeated load never leaves an older loader alive next to the new
        // one.
        onDestroy();
        interstitialAd = new InterstitialAdLoader(parameters.getThirdPartyAdPlacementId());
        interstitialAd.setListener(new InterstitialListener(listener));
        interstitialAd.loadAd();
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        // Null only means no load since creation or since onDestroy; this check does not tell
        // whether a started load has finished.
        if (interstitialAd == null) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
            return;
        }
        // The activity is kept in a static weak reference, which does not keep it from being
        // collected.
        ActivityHolder.activityRef = new WeakReference<>(activity);
        interstitialAd.showAd(null);
    }

    /** Hands the interstitial's events to MAX. */
    public static class InterstitialListener implements InterstitialAdapter.Listener {
        /**
         * The host listener given to the load that made this wrapper; each later load makes its
         * own wrapper.
         */
        public final MaxInterstitialAdapterListener maxListener;

        public InterstitialListener(MaxInterstitialAdapterListener maxListener) {
            this.maxListener = maxListener;
        }
    }
}
