package com.torsaria.fenreria

import android.app.Activity
import java.lang.ref.SoftReference

/**
 * Process-wide singleton shared by both retry listeners, so they see the same ad slots and
 * counters.
 */
class AdManager {

    companion object {

        @get:JvmName("lazyInstance")
        private val instance: AdManager by lazy {
            AdManager()
        }

        fun getInstance(): AdManager = instance
    }

    @Volatile
    var primaryAd: BaseAd? = null

    @Volatile
    var secondaryAd: BaseAd? = null

    var retryCount: Double = 0.0

    var delayedRetryCount: Double = 0.0

    /**
     * Soft reference, so the listener may be reclaimed; every caller must handle get() returning
     * null.
     */
    var eventListenerRef: SoftReference<AdEventListener>? = null

    // The activity a rewarded ad is shown over; the reward dialog clears it when it closes.
    var currentActivity: Activity? = null

    // Ad timing stats, shared with AdplatformSdk.extras (read when the first MAX reward is recorded).
    val reportInfo: HashMap<String, Any?> get() = AdplatformSdk.getInstance().extras

    /** Runs the ad preload once MAX has started. */
    fun onMaxInitialized(listener: () -> Unit) {
        listener()
    }

    // "other" 只看 secondaryAd，其余情况任一广告就绪即可
    fun isAdReady(from: String? = "all"): Boolean = when (from) {
        "other" -> secondaryAd?.isAdReady() ?: false
        else -> primaryAd?.isAdReady() == true || secondaryAd?.isAdReady() == true
    }
}
