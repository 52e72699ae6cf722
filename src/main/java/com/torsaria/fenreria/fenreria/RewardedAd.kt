package com.torsaria.fenreria.fenreria

import android.app.Activity
import android.content.Context
import android.view.View
import com.fenreria.sdk.core.oOooOu119oOooOu1051u119
import com.fenreria.sdk.rewardedvideo.O00oou165O00oou4c2u165
import com.fenreria.sdk.rewardedvideo.O0O0ou166O0O0ou8bcu166
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd

class RewardedAd : BaseAd() {
    private val tag = "FenreriaRewardedAd"
    private val adType = AdType.FENRERIA_NATIVE
    private val adNetwork = AdNetwork.FENRERIA

    private var rewardedAd: O00oou165O00oou4c2u165? = null

    private var adLoaded = false

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        // Each call replaces any earlier instance with a new one for this unit id. Unlike
        // SplashAd, nothing is shared.
        rewardedAd = O00oou165O00oou4c2u165(unitId)
        rewardedAd?.oOooOęoOooOၑę?.oOoOŞoOoO๓Ş(object : O0O0ou166O0O0ou8bcu166 {
            override fun oOOooşoOOooವş(adObjectPart: com.fenreria.sdk.core.O00oou165O00oou4c2u165?, videoError: oOooOu119oOooOu1051u119?) {
                callback.onAdLoadFailed()
            }

            override fun O0O0oŦO0O0oࢼŦ(adObjectPart: com.fenreria.sdk.core.O00oou165O00oou4c2u165?) {
                // Set before the callback, so isAdLoad already returns true inside onAdLoaded.
                adLoaded = true
                callback.onAdLoaded()
            }

            override fun oOoooĚoOoooюĚ(adObjectPart: com.fenreria.sdk.core.O00oou165O00oou4c2u165?) {
                callback.onAdShowed()
            }

            override fun O00ooťO00ooӂť(adObjectPart: com.fenreria.sdk.core.O00oou165O00oou4c2u165?) {
                callback.onAdClosed()
            }

            override fun oOoOŞoOoO๓Ş(adObjectPart: com.fenreria.sdk.core.O00oou165O00oou4c2u165?) {
                callback.onAdRewarded()
            }

            override fun `O000oŠO000o͗Š`(adObjectPart: com.fenreria.sdk.core.O00oou165O00oou4c2u165?) {
                callback.onAdClick()
            }

            override fun oOooOęoOooOၑę(adObjectPart: com.fenreria.sdk.core.O00oou165O00oou4c2u165?, videoError: oOooOu119oOooOu1051u119?) {
                // A null error passes null. A non-null error of another type throws
                // ClassCastException at this cast.
                callback.onAdShowError((videoError as com.fenreria.sdk.core.videoad.oOooOu119oOooOu1051u119?)?.oOoooĚoOoooюĚ)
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
        // Cleared before each request, so a previous load is not reported as current.
        adLoaded = false
        rewardedAd?.oOooOęoOooOၑę?.oOooOęoOooOၑę()
    }

    override fun showAd(): Boolean {
        // A true result means show was called, not that the ad appeared.
        if (isAdReady()){
            rewardedAd?.oOooOęoOooOၑę?.show()
            return true
        }
        return false
    }

    override fun getAdView(activity: Activity?): View? {
        return null
    }

    override fun isAdLoad(): Boolean {
        // This reflects only the last load callback, while isAdReady asks the ad object and
        // returns false before createAd.
        return adLoaded
    }

    override fun isAdReady(): Boolean {
        return rewardedAd?.isReady() ?: false
    }

    override fun destroyAd() {
        rewardedAd?.oOooOęoOooOၑę?.destroy()
    }

}
