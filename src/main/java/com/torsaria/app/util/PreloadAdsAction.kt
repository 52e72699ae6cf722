/*
 * Preloads ads for later display. Each invoke fills the primary and secondary reward slots of
 * AdManager only when they are empty, and always creates a new interstitial in AdState. For every
 * ad, createAd with the activity, placement name, unit id and listener runs before loadAd.
 */
package com.torsaria.app.util

import android.app.Activity
import com.torsaria.fenreria.AdManager
import com.torsaria.fenreria.AdState
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import com.torsaria.fenreria.AdRetryListener
import com.torsaria.fenreria.RetryAdListener
import com.torsaria.fenreria.DelayedRetryAdListener

/**
 * Because it implements () -> Unit, an instance can be passed wherever a no-argument callback is
 * expected.
 */
class PreloadAdsAction(val activity: Activity) : () -> Unit {
    override fun invoke() {
        val rewardType: AdType = AdType.MAX_REWARD
        val adManager: AdManager = AdManager.getInstance()
        // An existing primary reward ad is kept, so repeated invokes do not recreate or reload it.
        if (adManager.primaryAd == null) { // getPrimaryAd() == null
            adManager.primaryAd = BaseAd.createAdOfType(rewardType)
            adManager.primaryAd?.createAd(
                activity,
                "rewardDialog",
                "REWARD_AD_UNIT_ID_1",
                RetryAdListener(adManager, "rewardDialog", "REWARD_AD_UNIT_ID_1")
            )
            adManager.primaryAd?.loadAd()
        }

        val secondaryManager: AdManager = AdManager.getInstance()
        if (secondaryManager.secondaryAd == null) { // getSecondaryAd() == null
            secondaryManager.secondaryAd = BaseAd.createAdOfType(rewardType)
            // It uses the same placement name as the primary ad but a different unit id and
            // listener type.
            secondaryManager.secondaryAd?.createAd(
                activity,
                "rewardDialog",
                "REWARD_AD_UNIT_ID_2",
                DelayedRetryAdListener(secondaryManager, "rewardDialog", "REWARD_AD_UNIT_ID_2")
            )
            secondaryManager.secondaryAd?.loadAd()
        }

        val adState: AdState = AdState.instance
        // Every invoke replaces the current interstitial, whether or not the old one had finished
        // loading.
        adState.currentAd = BaseAd.createAdOfType(AdType.MAX_INTERSTITIAL)
        adState.currentAd?.createAd(
            activity,
            "InterstitialH5",
            "INTERSTITIAL_AD_UNIT_ID",
            AdRetryListener(adState)
        )
        adState.currentAd?.loadAd()
    }
}
