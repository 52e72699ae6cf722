/*
 * Wraps a RewardedVideoAdWrapper behind BaseAd: createAd builds the wrapper for a unit id and
 * attaches a listener that forwards each SDK event to the caller's AdListener. createAd must run
 * before loadSelfAd, showAd or destroyAd; until then the wrapper is null, those safe calls do
 * nothing and isAdReady returns false. Two states are tracked separately: adLoaded is cleared by
 * loadSelfAd and set by the SDK's loaded callback, while isAdReady asks the wrapper itself.
 */
package com.torsaria.fenreria.fenreria

import android.app.Activity
import android.content.Context
import android.view.View
import com.fenreria.sdk.core.AdObjectMarker
import com.fenreria.sdk.core.VideoAdError
import com.fenreria.sdk.rewardedvideo.RewardedVideoAdWrapper
import com.fenreria.sdk.rewardedvideo.RewardedVideoListener
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd

class RewardedAd : BaseAd() {
    private val tag = "FenreriaRewardedAd"
    private val adType = AdType.FENRERIA_REWARD
    private val adNetwork = AdNetwork.FENRERIA

    private var rewardedAd: RewardedVideoAdWrapper? = null

    /**
     * A failed load leaves this false, because only the loaded callback sets it.
     */
    private var adLoaded = false

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        // Replaces any earlier wrapper held by this object; the listener below is attached to the
        // new one.
        rewardedAd = RewardedVideoAdWrapper(unitId)
        rewardedAd?.delegate?.setListener(object : RewardedVideoListener {
            override fun onAdError(adObjectPart: AdObjectMarker?, videoError: VideoAdError?) {
                // Any error here is reported as a load failure, and the error details are not
                // passed on.
                callback?.onAdLoadFailed()
            }

            override fun onAdLoaded(adObjectPart: AdObjectMarker?) {
                adLoaded = true
                callback?.onAdLoaded()
            }

            override fun onAdShown(adObjectPart: AdObjectMarker?) {
                callback?.onAdShowed()
            }

            override fun onAdClosed(adObjectPart: AdObjectMarker?) {
                callback?.onAdClosed()
            }

            override fun onAdRewarded(adObjectPart: AdObjectMarker?) {
                callback?.onAdRewarded()
            }

            override fun onAdClicked(adObjectPart: AdObjectMarker?) {
                callback?.onAdClick()
            }

            override fun onAdShowError(adObjectPart: AdObjectMarker?, videoError: VideoAdError?) {
                // A null error passes null.
                callback?.onAdShowError(videoError?.message)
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
        rewardedAd?.delegate?.load()
    }

    /**
     * Returns true once show is requested on a ready wrapper; whether it actually appeared is
     * reported through onAdShowed or onAdShowError.
     */
    override fun showAd(): Boolean {
        if (isAdReady()){
            rewardedAd?.delegate?.show()
            return true
        }
        return false
    }

    /**
     * Always null, since this ad is displayed through showAd rather than as a view.
     */
    override fun getAdView(activity: Activity?): View? {
        return null
    }

    override fun isAdLoad(): Boolean {
        return adLoaded
    }

    /**
     * Unlike isAdLoad, this queries the wrapper, and gives false when createAd has not run.
     */
    override fun isAdReady(): Boolean {
        return rewardedAd?.isReady() ?: false
    }

    override fun destroyAd() {
        rewardedAd?.delegate?.destroy()
    }

}
