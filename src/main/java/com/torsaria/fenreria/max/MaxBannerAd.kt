/*
 * Wraps an AppLovin MAX banner view behind the BaseAd contract. createAd builds the MaxAdView,
 * relays each MAX listener event to the given AdListener, sizes it to full width and starts
 * auto-refresh, and loadSelfAd then asks for an ad. The view is handed out through getAdView and
 * showAd does nothing, so the ad appears only where a caller places that view. destroyAd tears the
 * view down and clears the field, after which the readiness checks report false.
 */
package com.torsaria.fenreria.max

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd

class MaxBannerAd: BaseAd() {
    val TAG = MaxBannerAd::class.java.name
    private var maxBannerAd: MaxAdView? = null
    /**
     * Set true in onAdLoaded and reset by each loadSelfAd; isAdLoad and isAdReady here test the
     * view reference instead.
     */
    private var isAdFill = false

    val type: AdType = AdType.MAX_BANNER
    val source: AdNetwork = AdNetwork.MAX

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        Log.d(TAG, "createAd-adUnitId:$unitId")

        maxBannerAd = MaxAdView(unitId, context).apply {
            setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
                override fun onAdLoaded(ad: MaxAd) {
                    Log.d(TAG, "onAdLoaded-adUnitId:$unitId")
                    isAdFill = true
                    callback.onAdLoaded()
                }

                // Only the failure is forwarded; the MaxError detail is not passed to the
                // AdListener.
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

        // Full screen width; 90dp high on tablets, 50dp otherwise
        val heightDp =
            if (AppLovinSdkUtils.isTablet(context)) 90 else 50
        // dpToPx scales by screen density, so a phone at density 3.0 gets 50 × 3 = 150px and a
        // tablet at density 2.0 gets 90 × 2 = 180px.
        val heightPx = AppLovinSdkUtils.dpToPx(context, heightDp)

        maxBannerAd?.apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
            visibility = View.VISIBLE
            // Refresh is switched on at creation; the first request is still made by loadSelfAd.
            startAutoRefresh()
            tag = "Max"
        }
    }

    override fun isAdLoad(): Boolean {
        // True as soon as createAd has built the view, whether or not an ad has filled yet.
        return maxBannerAd != null
    }

    override fun loadSelfAd() {
        isAdFill = false
        // Does nothing if createAd has not run or destroyAd has already cleared the view.
        maxBannerAd?.loadAd()
    }

    override fun destroyAd() {
        // Detaching the listener first keeps teardown from sending late events to the AdListener.
        maxBannerAd?.setListener(null)
        maxBannerAd?.removeAllViews()
        maxBannerAd?.destroy()
        // After this, isAdLoad, isAdReady and getAdView all report no ad, and createAd must run
        // again before reuse.
        maxBannerAd = null
    }

    override fun getAdView(activity: Activity?): View? {
        return maxBannerAd
    }

    override fun showAd(): Boolean {
        // Banners have no show step, so this always returns false.
        return false
    }

    override fun isAdReady(): Boolean {
        return maxBannerAd != null
    }

    override fun getAdSource(): String {
        return source.name
    }

    override fun getAdType(): String {
        // Yields MAX_BANNER, while getAdSource yields MAX.
        return type.name
    }
}
