/*
 * Wraps an AppLovin MAX MREC view behind the BaseAd contract, following the same flow as the
 * banner wrapper. createAd builds the MaxAdView, relays each MAX listener event to the given
 * AdListener and starts auto-refresh, and loadSelfAd then requests an ad. The view is exposed
 * through getAdView and showAd does nothing, so display depends on the caller adding that view to
 * a layout. destroyAd releases the view and clears the field.
 */
package com.torsaria.fenreria.max

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd

class MaxMrecAd: BaseAd() {
    val TAG = MaxMrecAd::class.java.name
    private var maxMrecAd: MaxAdView? = null
    /**
     * Set in onAdLoaded and reset by loadSelfAd; the readiness methods here check the view
     * reference instead.
     */
    private var isAdFill = false

    val type: AdType = AdType.MAX_MREC
    val source: AdNetwork = AdNetwork.MAX

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        Log.d(TAG, "createAd-adUnitId:$unitId")

        maxMrecAd = MaxAdView(unitId, context).apply {
            setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
                override fun onAdLoaded(ad: MaxAd) {
                    Log.d(TAG, "onAdLoaded-adUnitId:$unitId")
                    isAdFill = true
                    callback.onAdLoaded()
                }

                // Only the failure is forwarded; the MaxError detail is not passed on.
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
                    Log.d(TAG, "onAdImpression-adUnitId:$unitId")
                    callback.onAdClosed()
                }
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
                    callback.onAdShowError(error?.message)
                }
            })
        }
        // No layout params are set here, unlike the banner, so the view's size is left to the SDK
        // and the parent layout.
        maxMrecAd?.apply {
            visibility = View.VISIBLE
            startAutoRefresh()
            tag = "Max"
        }
    }

    override fun isAdLoad(): Boolean {
        // True once createAd has built the view, even before any ad fills.
        return maxMrecAd != null
    }

    override fun loadSelfAd() {
        isAdFill = false
        // Does nothing before createAd or after destroyAd.
        maxMrecAd?.loadAd()
    }

    override fun destroyAd() {
        maxMrecAd?.destroy()
        // Clearing the field makes isAdLoad and isAdReady false and getAdView return null until
        // createAd runs again.
        maxMrecAd = null
    }

    override fun getAdView(activity: Activity?): View? {
        return maxMrecAd
    }

    override fun showAd(): Boolean {
        // MREC has no show step, so this always returns false.
        return false
    }

    override fun isAdReady(): Boolean {
        return maxMrecAd != null
    }

    override fun getAdSource(): String {
        return source.name
    }

    override fun getAdType(): String {
        return type.name
    }
}
