/*
 * Reloads the given AdState's current ad: a failed load schedules a delayed reload on the main
 * thread, a close reloads at once, and a successful load resets the failure count.
 */
package com.torsaria.fenreria

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class AdRetryListener(val state: AdState) : AdListener() {
    override fun onAdLoadFailed() {
        // The count goes up before the delay is computed, so the first failure waits 3 s. The
        // exponent stops at 6, so the wait never exceeds 729 s.
        state.retryCount++
        // Retry delay grows as a power of 3 seconds with each failed load
        val delay = TimeUnit.SECONDS
            .toMillis(3.0.pow(Math.min(6.0, state.retryCount.toDouble())).toLong())

        Handler(Looper.getMainLooper()).postDelayed({ state.currentAd?.loadAd() }, delay)
    }

    override fun onAdShowError(errorMsg: String?) {

    }

    override fun onAdShowed() {

    }

    override fun onAdLoaded() {
        state.retryCount = 0.0
    }

    override fun onAdRewarded() {

    }

    override fun onAdClick() {

    }

    override fun onAdClosed() {
        //广告关闭，加载后续广告
        state.currentAd?.loadAd()
    }
}
