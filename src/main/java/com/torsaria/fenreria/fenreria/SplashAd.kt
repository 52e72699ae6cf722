/*
 * Wraps a splash ad taken from the SDK's shared SplashAdImpl.instances map, so every SplashAd
 * created for the same unit id uses one SplashAdImpl. createAd finds or creates that instance
 * under a lock on the map, keeps it, and sets a listener that forwards SDK events to the caller's
 * AdListener. Loading goes through loadSelfAd, and display happens only through
 * showAdWithContainer, which needs an Activity and a container; showAd always returns false.
 */
package com.torsaria.fenreria.fenreria

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fenreria.sdk.core.AdObjectMarker
import com.fenreria.sdk.splash.AdError
import com.fenreria.sdk.splash.SplashAdImpl
import com.fenreria.sdk.splash.SplashAdListener
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import java.lang.ref.WeakReference

class SplashAd : BaseAd() {

    private val tag = "FenreriaSplashAd"
    private val adType = AdType.FENRERIA_SPLASH
    private val adNetwork = AdNetwork.FENRERIA
    private var adInstance: SplashAdImpl? = null
    private var adLoaded: Boolean = false

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        // One shared splash ad per unit id
        val splashAds = SplashAdImpl.instances
        // Locking the map makes the lookup and insert one step, so concurrent createAd calls for
        // one unit id end with a single instance.
        val splashAd = synchronized(splashAds) {
            var ad = splashAds[unitId]
            if (ad == null) {
                ad = SplashAdImpl(unitId)
                splashAds[unitId] = ad
            }
            ad
        }
        // Kept so load, readiness, show and destroy all act on the shared instance.
        adInstance = splashAd
        splashAd.setListener(object : SplashAdListener {

            override fun onAdShown(adObjectMarker: AdObjectMarker) {
                callback?.onAdShowed()
            }

            override fun onAdClicked(adObjectMarker: AdObjectMarker) {
                callback?.onAdClick()
            }

            override fun onAdLoaded(adObjectMarker: AdObjectMarker) {
                adLoaded = true
                callback?.onAdLoaded()
            }

            // Failure is reported the same way whether or not an error object is given.
            override fun onAdLoadFailed(adObjectMarker: AdObjectMarker?, videoAdError: AdError?) {
                videoAdError?.message
                callback?.onAdLoadFailed()
            }

            // Dismissal is forwarded as onAdClosed; this listener never calls onAdDismissed.
            override fun onAdDismissed(adObjectMarker: AdObjectMarker?) {
                callback?.onAdClosed()
            }



            override fun onAdShowFailed(adObjectMarker: AdObjectMarker?, videoAdError: AdError?) {
                callback?.onAdShowError(videoAdError?.message)
            }

        })
    }

    override fun getAdSource(): String {
        return adNetwork.name
    }

    override fun getAdType(): String {
        return adType.name
    }

    override fun loadSelfAd() {
        adLoaded = false
        adInstance?.loadAd()
    }

    /**
     * Always false; splash display needs a container, so callers use showAdWithContainer.
     */
    override fun showAd(): Boolean {
        return false
    }

    override fun isAdLoad(): Boolean {
        return adLoaded
    }

    override fun isAdReady(): Boolean {
        return adInstance?.isReady() ?: false
    }

    /**
     * Destroys the shared instance, which other SplashAd objects for the same unit id also hold,
     * and leaves it in the map.
     */
    override fun destroyAd() {
        adInstance?.destroy()
    }

    /**
     * Returns true when show is requested on a ready instance and false otherwise; the outcome of
     * showing arrives through onAdShowed or onAdShowError.
     */
    override fun showAdWithContainer(activity: Activity, container: ViewGroup): Boolean {
        if (isAdReady()){
            adInstance?.let {
                WeakReference(activity)
                it.show(activity, container)
            }
            return true
        }
        return false
    }

    override fun getAdView(activity: Activity?): View? {
        return null
    }
}
