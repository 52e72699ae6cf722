/*
 * Collects a boolean flow for the splash screen: each true value creates a splash ad, wires it to
 * SplashAdCallbacks, starts loading it and stores the handle on the activity.
 */
package com.torsaria.app.component

import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import kotlinx.coroutines.flow.FlowCollector

internal class AdLoadCollector(
    private val activity: SplashActivity,
    private val changeLanguage: Boolean,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            val adHandle = BaseAd.createAdOfType(AdType.FENRERIA_SPLASH)
            adHandle?.let { ad ->
                ad.createAd(activity, "Splash", "YOUR_AD_UNIT_ID",
                    SplashAdCallbacks(activity, ad, changeLanguage))
                ad.loadAd()
            }
            // Assigned even when no ad was created, so onDestroy then has nothing to release.
            activity.adHandle = adHandle
        }
    }
}
