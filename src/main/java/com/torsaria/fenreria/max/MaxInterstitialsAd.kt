/*
 * Wraps an AppLovin MAX full-screen interstitial behind the BaseAd contract. The expected order is
 * createAd with an Activity, then loadSelfAd, then showAd once isAdReady is true. MAX listener
 * events are relayed to the given AdListener, and onAdLoaded sets isAdFill, which loadSelfAd
 * clears at the start of each request. Readiness for showing comes from the SDK's own isReady
 * flag, not from isAdFill.
 */
package com.torsaria.fenreria.max

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd

class MaxInterstitialsAd :BaseAd(){
    val TAG = MaxInterstitialsAd::class.java.name
    private var maxInterstitialAd: MaxInterstitialAd? = null
    private var isAdFill = false

    val type: AdType = AdType.MAX_INTERSTITIAL
    val source: AdNetwork = AdNetwork.MAX

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        Log.d(TAG, "MaxInterstitialsAd|createAd-unit=$unitId")
        // The interstitial needs an Activity; any other context fails at once and leaves the field
        // null, so later loads and shows do nothing.
        if(context !is Activity){
            callback.onAdLoadFailed()
            return
        }
        maxInterstitialAd = MaxInterstitialAd(unitId, context).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    Log.d(TAG, "onAdLoaded-adUnitId:$unitId")
                    // Read back by isAdLoad; stays true until the next loadSelfAd resets it.
                    isAdFill = true
                    callback.onAdLoaded()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                    Log.d(TAG, "onAdLoadFailure-adUnitId:$unitId")
                    callback.onAdLoadFailed()
                }

                override fun onAdClicked(ad: MaxAd) {
                    Log.d(TAG, "onAdClicked-adUnitId:$unitId")
                    callback.onAdClick()
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    Log.d(TAG, "onAdImpression-adUnitId:$unitId")
                    callback.onAdShowed()
                }
                override fun onAdHidden(ad: MaxAd) {
                    Log.d(TAG, "onAdHidden-adUnitId:$unitId")
                    callback.onAdClosed()
                }
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
                    // A null MaxError passes null as the message.
                    callback.onAdShowError(error?.message)
                }
            })
        }
    }

    override fun isAdLoad(): Boolean {
        // True only after a fill since the last loadSelfAd.
        return isAdFill
    }

    override fun loadSelfAd() {
        isAdFill = false
        maxInterstitialAd?.loadAd()
    }

    override fun destroyAd() {
        maxInterstitialAd?.destroy()
    }

    override fun getAdView(activity: Activity?): View? {
        // Full-screen ads have no embeddable view.
        return null
    }
    override fun showAd(): Boolean {
        // True means the show was started; whether it displayed comes later through onAdDisplayed
        // or onAdDisplayFailed.
        if(isAdReady()){
            maxInterstitialAd?.showAd()
            return true
        }
        return false
    }
    override fun isAdReady(): Boolean {
        Log.d(TAG, "MaxInterstitialsAd|isAdReady=${maxInterstitialAd?.isReady}")
        // A null interstitial, as after a non-Activity createAd, counts as not ready.
        return maxInterstitialAd?.isReady ?: false
    }

    override fun getAdSource(): String {
        return source.name
    }
    override fun getAdType(): String {
        return type.name
    }
}
