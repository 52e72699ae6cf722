/*
 * Keeps AdManager's secondaryAd loading. A successful load resets delayedRetryCount, each failure
 * schedules another load on the main looper after a growing delay, and a close notifies the
 * AdEventListener and then requests the next ad. Callbacks reach the listener through a
 * SoftReference and are dropped once it is cleared.
 */
package com.torsaria.fenreria

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class DelayedRetryAdListener(
    private val manager: AdManager,
    unitId: String,
    format: String
) : AdListener() {
    override fun onAdLoaded() {
        manager.delayedRetryCount = 0.0
    }

    override fun onAdRewarded() {
        manager.eventListenerRef?.get()?.onAdDisplayed()
    }

    /**
     * Count 1 waits 3 s and count 2 waits 9 s; from count 6 on, the wait stays at 729 s.
     */
    override fun onAdLoadFailed() {
        // 延迟时间由失败次数计算（3 的幂，单位秒）
        manager.delayedRetryCount++
        val delayTime = TimeUnit.SECONDS.toMillis(3.0.pow(Math.min(6.0, manager.delayedRetryCount.toDouble())).toLong())
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ manager.secondaryAd?.loadAd() }, delayTime)
    }

    override fun onAdShowError(message: String?) {
        manager.eventListenerRef?.get()?.onAdLoaded(message ?: "")
    }

    override fun onAdShowed() {
        manager.eventListenerRef?.get()?.onAdFailed()
    }

    override fun onAdClick() {
        manager.eventListenerRef?.get()?.onAdClicked()
    }

    override fun onAdClosed() {
        // 广告关闭后，再请求下一次广告
        manager.eventListenerRef?.get()?.onAdClosed()
        manager.secondaryAd?.loadAd()
    }
}
