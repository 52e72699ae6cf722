/*
 * Wraps an AppLovin MAX rewarded ad behind BaseAd and turns the MAX listener events into
 * AdListener calls. createAd must run first, with an Activity, to get the SDK ad object and attach
 * the listener. loadSelfAd then clears the fill flag and requests a load. showAd only shows once
 * the SDK reports the ad ready. The fill flag is written by the listener and read by isAdLoad.
 */
package com.torsaria.fenreria.max

import android.app.Activity
import android.content.Context
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.AdplatformSdk
import com.torsaria.fenreria.BaseAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MaxRewardedAd : BaseAd() {
    override fun getAdSource(): String {
        return source.name
    }

    override fun getAdType(): String = type.name
    val source: AdNetwork = AdNetwork.MAX
    /**
     * Set to true by onAdLoaded and cleared only by loadSelfAd, so it stays true until the next
     * load request.
     */
    private var isAdFill = false
    val type: AdType = AdType.MAX_REWARD
    val TAG = "MaxRewardedAd"

    private var maxRewardedAd: com.applovin.mediation.ads.MaxRewardedAd? = null

    override fun isAdReady(): Boolean {
            return maxRewardedAd?.isReady ?: false
        }

    override fun isAdLoad(): Boolean {
        return isAdFill
    }

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        // The SDK factory takes an Activity, so any other context fails at once and no ad object
        // is created. Later calls on the null reference then do nothing.
        if (context !is Activity) {
            callback.onAdLoadFailed()
            return
        }

        maxRewardedAd = com.applovin.mediation.ads.MaxRewardedAd.getInstance(unitId, context)

        maxRewardedAd?.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd?) {
                isAdFill = true

                val sdk = AdplatformSdk.getInstance()
                // The try covers only the flag check and the coroutine launch, so
                // callback.onAdLoaded still runs if they throw. Errors thrown inside the coroutine
                // are not caught here.
                try {
                    // Only the first loaded rewarded ad is recorded
                    if (!sdk.isFirstRewardLoaded) {
                        sdk.isFirstRewardLoaded = true
                        // The time is read before switching to the IO dispatcher, so the recorded
                        // value is the load time rather than when the coroutine happens to run.
                        val currentTimeMillis = System.currentTimeMillis()
                        CoroutineScope(Dispatchers.IO).launch {
                            sdk.recordFirstRewardLoad(currentTimeMillis)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                callback.onAdLoaded()
            }

            override fun onAdDisplayed(maxAd: MaxAd?) {
                callback.onAdShowed()
            }

            override fun onAdHidden(maxAd: MaxAd?) {
                callback.onAdClosed()
            }

            override fun onAdLoadFailed(s: String?, maxError: MaxError?) {
                callback.onAdLoadFailed()
            }

            override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
                callback.onAdShowError(maxError?.message)
            }

            override fun onAdClicked(maxAd: MaxAd?) {
                callback.onAdClick()
            }

            override fun onRewardedVideoStarted(maxAd: MaxAd?) {
            }

            // The reward is reported when the video completes, and onUserRewarded is left empty.
            override fun onRewardedVideoCompleted(maxAd: MaxAd?) {
                callback.onAdRewarded()
            }

            override fun onUserRewarded(maxAd: MaxAd?, maxReward: MaxReward?) {
            }
        })
    }

    override fun loadSelfAd() {
        // Cleared before requesting, so isAdLoad reports false until the new onAdLoaded arrives.
        isAdFill = false
        maxRewardedAd?.loadAd()
    }

    override fun getAdView(activity: Activity?): View? {
        // This full-screen format supplies no embeddable view.
        return null
    }

    override fun showAd(): Boolean {
        // Returns false without showing when not ready; true only means showing was requested, and
        // failures arrive through onAdShowError.
        val back = isAdReady()
        if (back) {
            maxRewardedAd?.showAd()
        }

        return back
    }

    override fun destroyAd() {
        maxRewardedAd?.destroy()
    }
}
