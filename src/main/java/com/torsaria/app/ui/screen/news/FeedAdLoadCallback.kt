package com.torsaria.app.ui.screen.news

import android.app.Activity
import com.torsaria.fenreria.AdListener
import com.torsaria.app.component.NativeAdData

class FeedAdLoadCallback(private val controller: FeedAdController, private val activity: Activity) :
    AdListener() {
    /**
     * Marks the controller resumed, then shows mrecAd only after a failed load left nothing
     * displayed.
     */
    override fun onAdLoaded() {
        controller.resumed = true
        if (controller.adReady && controller.adState.value == null) {
            controller.mrecAd?.run {
                val ad = NativeAdData(getAdView(activity), getAdSource())
                controller.adState.value = ad
            }
        }
    }
}
