/*
 * Shows a rewarded video ad through the AdManager singleton and reports the reward once the ad
 * closes. showRewardAd builds one AdEventListener, registers it with the manager and keeps it in
 * activeListener. It then shows a ready ad or starts loading. On close, when request data was
 * given, the listener posts its from/source/placement and decoded callback info to the callback
 * URL on an IO coroutine, and the outcome goes to the reward consumer and to ActionController.
 * activeListener holds one listener, so a new call replaces the previous one.
 */
package com.torsaria.app.util

import android.util.Base64
import android.webkit.URLUtil
import android.widget.Toast
import com.torsaria.fenreria.AdEventListener
import com.torsaria.fenreria.AdManager
import com.torsaria.fenreria.ShowAdData
import com.torsaria.fenreria.bean.RewardRequestData
import com.torsaria.app.component.NewsApp
import com.torsaria.authentication.ad.requestAdReward
import com.torsaria.authentication.bean.VideoRewardBean
import com.torsaria.authentication.web.ActionController
import com.torsaria.support.utils.JsonUtil
import com.google.gson.JsonObject
import java.lang.ref.SoftReference
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 激励视频广告展示工具。
 * 封装完整的广告监听器回调、奖励上报与用户提示。
 */
object RewardAdHelper {

    /**
     * Strong reference to the current listener; it is cleared when the ad closes or when no ad
     * could be shown.
     */
    private var activeListener: AdEventListener? = null

    /**
     * 展示激励视频广告。
     * @param data 广告请求数据，null 时使用默认参数
     * @param onAdShowed 广告展示时的回调
     * @param onAdClose 广告关闭后的回调
     * @param onRewarded 收到奖励结果后的回调
     */
    fun showRewardAd(
        data: RewardRequestData? = null,
        onAdShowed: () -> Unit = NoOpShowAction,
        onAdClose: () -> Unit = NoOpAction,
        onRewarded: (VideoRewardBean) -> Unit = NoOpRewardConsumer
    ) {
        val adManager = AdManager.getInstance()

        // The listener captures data and the three callbacks, so each call gets its own listener.
        val adEventListener: AdEventListener = object : AdEventListener {
            override fun onAdLoaded(str: String) {
                // Shows the same fixed text whether the manager reports a load or the no-ad
                // branches below call this directly with "Ad-not-ready".
                Toast.makeText(
                    NewsApp.context,
                    AssetsUtil.getString("368f7d01f97bfca69e73f09f2c7a90b4"),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onAdDisplayed() {
                onAdShowed()
            }

            override fun onAdFailed() {}
            override fun onAdClicked() {}

            override fun onAdClosed() {
                // Cleared before anything else so the listener can be collected once the manager's
                // soft reference drops.
                activeListener = null
                onAdClose()
                // Without data (the reading ring's ad) there is no callback to report: the reward
                // consumer runs at once, with an empty reward.
                if (data == null) onRewarded(VideoRewardBean())
                // When data is present, onRewarded is not called here; it runs only through
                // onSuccess after the network request.
                data?.let { request ->
                    val consumer = onRewarded
                    val params: MutableMap<String, Any?> = HashMap()
                    params["from"] = request.from
                    params["source"] = request.source
                    params["placement_name"] = request.placement

                    // callbackInfo 为 Base64 编码的 JSON
                    val callbackInfo = request.callbackInfo
                    // Stays null if callbackInfo is absent or is not valid Base64; String(bytes)
                    // decodes with the platform default charset.
                    var callbackInfoJson: String? = null
                    if (callbackInfo != null) {
                        try {
                            callbackInfoJson = String(Base64.decode(callbackInfo, Base64.NO_WRAP))
                        } catch (_: Exception) {
                        }
                    }
                    // A parse failure is only printed and callback_info stays unset, but the
                    // request still goes out.
                    try {
                        params["callback_info"] = JsonUtil.gsonUtil.fromJson(callbackInfoJson, JsonObject::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val callbackUrl = request.callbackUrl
                    // onFail hands ActionController the request object itself, while onSuccess
                    // hands it the reward bean serialized to JSON.
                    val onFail = {
                        ActionController.notifyActionState(
                            ActionController.ActionName.REWARD_SHOW,
                            ActionController.ActionCode.FAIL,
                            request
                        )
                    }
                    // The consumer runs before the success state is sent.
                    val onSuccess = { bean: VideoRewardBean ->
                        consumer(bean)
                        ActionController.notifyActionState(
                            ActionController.ActionName.REWARD_SHOW,
                            ActionController.ActionCode.SUCCESS,
                            JsonUtil.gsonUtil.toJson(bean)
                        )
                    }
                    // Without an http or https callback URL nothing is requested, so neither
                    // onRewarded nor any ActionController state fires for this ad.
                    if (callbackUrl != null && URLUtil.isNetworkUrl(callbackUrl)) {
                        CoroutineScope(Dispatchers.IO).launch {
                            @Suppress("UNCHECKED_CAST")
                            requestAdReward(callbackUrl, params as HashMap<String, Any>, onSuccess, onFail)
                        }
                    }
                }
            }
        }

        // The manager holds it only through a SoftReference; activeListener keeps it alive until
        // the ad closes.
        adManager.eventListenerRef = SoftReference(adEventListener)
        activeListener = adEventListener
        SoftReference(data)

        // adType falls back to "all" when data or its adType is null; only "other" gets its own
        // branch.
        val adType = data?.adType ?: "all"

        val adRequest = ShowAdData(
            null,
            source = data?.source,
            form = data?.from,
            placement = data?.placement
        )
        // For example, "other" tries only secondaryAd, while "all" tries primaryAd, then
        // secondaryAd, and loads both if neither is ready; a null slot counts as not ready.
        if (adType == "other") {
            if (adManager.secondaryAd?.isAdReady() == true) {
                adManager.secondaryAd?.showAd(adRequest)
            } else {
                adManager.secondaryAd?.loadAd()
                // 如果没有可用广告，调用加载回调并清除
                adEventListener.onAdLoaded("Ad-not-ready")
                // With the listener unregistered, no later event from loadAd reaches it, so the
                // close and reward callbacks of this call never run.
                adManager.eventListenerRef = null
                activeListener = null
            }
        } else if (adManager.primaryAd?.isAdReady() == true) {
            adManager.primaryAd?.showAd(adRequest)
        } else if (adManager.secondaryAd?.isAdReady() == true) {
            adManager.secondaryAd?.showAd(adRequest)
        } else {
            adManager.secondaryAd?.loadAd()
            adManager.primaryAd?.loadAd()
            // 如果没有可用广告，调用加载回调并清除
            adEventListener.onAdLoaded("Ad-not-ready")
            adManager.eventListenerRef = null
            activeListener = null
        }
    }
}
