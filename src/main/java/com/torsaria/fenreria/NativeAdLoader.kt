package com.torsaria.fenreria

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * 先加载 fenreria 原生广告，失败时改为加载 MAX MREC。
 */
class NativeAdLoader {
    var fenreriaNativeAd: BaseAd? = null
    var maxMrecAd: BaseAd? = null
    var retryCount = 0.0

    /**
     * "fenreria" checks only the native ad, "other" only the MREC, and any other value accepts
     * either.
     */
    fun isAdReady(from: String): Boolean = when (from) {
        "fenreria" -> fenreriaNativeAd != null && fenreriaNativeAd!!.isAdReady()
        "other" -> maxMrecAd != null && maxMrecAd!!.isAdReady()
        else -> fenreriaNativeAd != null && fenreriaNativeAd!!.isAdReady() || maxMrecAd != null && maxMrecAd!!.isAdReady()
    }

    /**
     * Prefers the fenreria view, falls back to the MREC, and returns null when neither is ready.
     */
    fun getAdView(activity: Activity): View? = if (isAdReady("fenreria")) {
        fenreriaNativeAd?.getAdView(activity)
    } else {
        if (isAdReady("other")) maxMrecAd?.getAdView(activity) else null
    }

    fun load(
        activity: Activity,
        fenreriaAdUnitId: String,
        maxAdUnitId: String,
        placement: String,
        onLoaded: (String?) -> Unit
    ) {
        // Both ads are created up front so the fenreria failure path can start the MREC load.
        fenreriaNativeAd = BaseAd.createAdOfType(AdType.FENRERIA_NATIVE)
        maxMrecAd = BaseAd.createAdOfType(AdType.MAX_MREC)

        fenreriaNativeAd?.createAd(activity, placement, fenreriaAdUnitId, object : AdListener() {
            override fun onAdLoaded() {
                retryCount = 0.0
                onLoaded(fenreriaNativeAd?.getAdSource())
            }

            // An fenreria failure moves on to the MREC instead of retrying fenreria.
            override fun onAdLoadFailed() {
                maxMrecAd?.loadAd()
            }

            override fun onAdClosed() {
                fenreriaNativeAd?.loadAd()
            }
        })
        maxMrecAd?.createAd(activity, placement, maxAdUnitId, object : AdListener() {
            override fun onAdLoaded() {
                // retryCount is shared, so a load from either source resets it.
                retryCount = 0.0
                onLoaded(maxMrecAd?.getAdSource())
            }

            // Only MREC failures raise retryCount.
            override fun onAdLoadFailed() {
                // 延迟时间由失败次数计算（3 的幂，单位秒）
                retryCount++
                val delayTime = TimeUnit.SECONDS.toMillis(3.0.pow(Math.min(6.0, retryCount.toDouble())).toLong())
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ maxMrecAd?.loadAd() }, delayTime)
            }

            // Closing the MREC reloads fenreria, restarting the fenreria-first order.
            override fun onAdClosed() {
                fenreriaNativeAd?.loadAd()
            }
        })

        // Only fenreria loads at first; the MREC loads only after fenreria fails.
        fenreriaNativeAd?.loadAd()
    }

    fun destroy() {
        fenreriaNativeAd?.destroyAd()
        maxMrecAd?.destroyAd()

        // Nulling the fields makes isAdReady return false until the next load.
        fenreriaNativeAd = null
        maxMrecAd = null
    }
}
