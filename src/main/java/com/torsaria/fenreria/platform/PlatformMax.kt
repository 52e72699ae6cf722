/*
 * Initialises the AppLovin SDK with the MAX mediation provider and runs the callback once
 * initialisation completes. It is shared through a lazily created singleton and can also destroy
 * MAX banner views.
 */
package com.torsaria.fenreria.platform

import android.content.Context
import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk

class PlatformMax : IPlatform {
    val TAG = "PlatformMax"

    companion object {
        val instance: PlatformMax by lazy {
            PlatformMax()
        }
    }


    override fun init(context: Context, callBack: () -> Unit) {
        // Max SDK
        AppLovinSdk.getInstance(context).mediationProvider = "max"

        AppLovinSdk.getInstance(context).initializeSdk {
            callBack.invoke()
        }
    }

    fun destroyMaxAdView(view: View) {
        if (view is MaxAdView) {
            view.destroy()
        }
    }

}
