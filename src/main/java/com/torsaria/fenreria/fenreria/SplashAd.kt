package com.torsaria.fenreria.fenreria

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fenreria.sdk.core.O00oou165O00oou4c2u165
import com.fenreria.sdk.core.oOooOu119oOooOu1051u119
import com.fenreria.sdk.splash.oOOoou15foOOooucb5u15f
import com.fenreria.sdk.splash.oOooou11aoOooou44eu11a
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdNetwork
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import java.lang.ref.WeakReference

class SplashAd : BaseAd() {

    private val tag = "FenreriaSplashAd"
    private val adType = AdType.FENRERIA_SPLASH
    private val adNetwork = AdNetwork.FENRERIA
    private var adInstance: oOooou11aoOooou44eu11a? = null
    private var adLoaded: Boolean = false

    override fun createAd(context: Context, unitId: String, callback: AdListener) {
        // One shared splash ad per unit id
        val splashAds = oOooou11aoOooou44eu11a.`OooOoƛOooOo߰ƛ`
        // Lookup and insert run under the map's lock, so concurrent callers with one unit id share
        // one instance.
        val splashAd = synchronized(splashAds) {
            var ad = splashAds[unitId]
            if (ad == null) {
                ad = oOooou11aoOooou44eu11a(unitId)
                splashAds[unitId] = ad
            }
            ad
        }
        // Every SplashAd created for this unit id holds this same shared instance, and destroyAd
        // destroys that shared instance.
        adInstance = splashAd
        splashAd.Ooo0oƘOoo0oฑƘ.oOoOŞoOoO๓Ş(object : oOOoou15foOOooucb5u15f {

            override fun oOoOŞoOoO๓Ş(adObjectMarker: O00oou165O00oou4c2u165) {
                callback.onAdShowed()
            }

            override fun `O000oŠO000o͗Š`(adObjectMarker: O00oou165O00oou4c2u165) {
                callback.onAdClick()
            }

            override fun O0O0oŦO0O0oࢼŦ(adObjectMarker: O00oou165O00oou4c2u165) {
                // Set before the callback, so isAdLoad already returns true inside onAdLoaded.
                adLoaded = true
                callback.onAdLoaded()
            }

            override fun oOooOęoOooOၑę(adObjectMarker: O00oou165O00oou4c2u165?, videoAdError: oOooOu119oOooOu1051u119?) {
                videoAdError?.oOooOęoOooOၑę()
                callback.onAdLoadFailed()
            }

            override fun O00ooťO00ooӂť(adObjectMarker: O00oou165O00oou4c2u165?) {
                callback.onAdClosed()
            }



            override fun oOOooşoOOooವş(adObjectMarker: O00oou165O00oou4c2u165?, videoAdError: oOooOu119oOooOu1051u119?) {
                callback.onAdShowError(videoAdError?.oOooOęoOooOၑę())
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
        // Cleared before each request, so isAdLoad stays false until the next load callback.
        // Without createAd, only this flag changes.
        adLoaded = false
        adInstance?.Ooo0oƘOoo0oฑƘ?.oOooOęoOooOၑę()
    }

    /**
     * A splash needs a container, so it is shown only through showAdWithContainer. This always
     * returns false.
     */
    override fun showAd(): Boolean {
        return false
    }

    override fun isAdLoad(): Boolean {
        return adLoaded
    }

    override fun isAdReady(): Boolean {
        // This is false before createAd has run.
        return adInstance?.isReady() ?: false
    }

    override fun destroyAd() {
        adInstance?.destroy()
    }

    override fun showAdWithContainer(activity: Activity, container: ViewGroup): Boolean {
        if (isAdReady()){
            adInstance?.let {
                WeakReference(activity)
                it.Ooo0oƘOoo0oฑƘ.oOoooĚoOoooюĚ(activity, container)
            }
            // Returns true once the ad is ready, whatever the show call does.
            return true
        }
        return false
    }

    override fun getAdView(activity: Activity?): View? {
        return null
    }
}
