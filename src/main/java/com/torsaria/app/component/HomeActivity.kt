package com.torsaria.app.component

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.fenreria.sdk.core.FenreriaSdk
import com.fenreria.sdk.core.InteractiveAdLoader
import com.fenreria.sdk.interactive.InteractiveAd
import com.applovin.sdk.AppLovinSdk
import com.torsaria.fenreria.AdManager
import com.torsaria.fenreria.AdPlatform
import com.torsaria.fenreria.FenreriaInitCallback
import com.torsaria.fenreria.BaseAd
import com.torsaria.fenreria.InterstitialAdHelper
import com.torsaria.fenreria.OfferwallCallback
import com.torsaria.fenreria.PopupBannerHelper
import com.torsaria.fenreria.RewardAdManager
import com.torsaria.fenreria.bean.RewardRequestData
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.screen.RewardController
import com.torsaria.app.ui.screen.news.FeedAdController
import com.torsaria.app.ui.screen.news.FeedAdLoadCallback
import com.torsaria.app.util.AssetsUtil
import com.torsaria.app.util.MaxInitListener
import com.torsaria.app.util.RewardAdHelper
import com.torsaria.app.util.RouteUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.web.ActionController
import com.torsaria.authentication.web.AppWebView
import com.torsaria.report.StatBuffer
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.AdImpStat
import com.torsaria.report.stat.AdStat
import com.torsaria.support.utils.JsonUtil
import com.xb.xb_offerwall.OfferwallSdk
import com.syvenia.widget.webview.JSResponseData
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class HomeActivity : HomeActivityBase() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, HomeActivity::class.java)
    }

    private var lastBackPressTime: Long = 0L

    internal val webViewLazy by lazy {
        AppWebView(this)
    }

    fun startOfferwall() {
        val adManager = AdManager.getInstance()
        val uid = AuthConfig.uid
        val did = AuthConfig.installationId ?: ""
        val host = AppConfigRepository.offerwallHost
        val onSuccess: () -> Unit = {
            AppConfigRepository.isOfferwallReady.value = true
        }
        // Failure leaves isOfferwallReady at whatever it held before.
        val onFail: () -> Unit = {}
        try {
            OfferwallSdk.getInstance().showOfferwall(
                this,
                "newsreader",
                uid,
                did,
                host,
                OfferwallCallback(adManager, onSuccess, onFail)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // 两秒内再次按返回键退出
        val current = System.currentTimeMillis()
        // Strict less-than, so presses exactly 2000 ms apart count as a first press. On the very
        // first press lastBackPressTime is 0, so the gap is always large.
        if (current - lastBackPressTime < 2000L) {
            finish()
        } else {
            try {
                // A failing toast is swallowed, so the press time below is still recorded.
                Toast.makeText(
                    this,
                    AssetsUtil.getString("4738f853f14892cd7308ee0022e5a614"),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Stamped on every press, the exiting one too, so the window runs from the previous press:
        // presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the hint again.
        lastBackPressTime = current
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ComposeContent { HomeWebContent(this@HomeActivity)(it) }
        }

        // 打开引导页
        if (AppConfigRepository.selectedTab == 1 && AppConfigRepository.getNewsJson().isNotBlank()) {
            startActivity(
                Intent(
                    this@HomeActivity,
                    GuideActivity::class.java
                )
            )
        }

        AuthSdk.getInstance()
        var authAction: ActionController.AuthAction? = null
        authAction = ActionController.AuthAction(
            openRouteLink = { context, url ->
                RouteUtil.routeTo(context, url)
            },
            showInterstitialsAd = {
                var jsCall = it.jsCall
                InterstitialAdHelper.getInstance().interstitialAd.let { ad ->
                    if (ad != null && ad.showAd(null)) {
                        jsCall?.callback(JSResponseData.successResponse(JsonObject()))
                    } else {
                        jsCall?.callback(JSResponseData.failedResponse(11, "not ready"))
                    }
                }
            },
            showRewardVideoAd = { ad ->
                try {
                    // Malformed JSON throws and is caught, so no reward ad is shown and the page
                    // gets no reply.
                    JsonUtil.gson.fromJson(ad, RewardRequestData::class.java).apply {

                        RewardAdHelper.showRewardAd(
                            this,
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            checkHasCacheVideo = { pos ->
                val rewardAdReady = RewardAdManager.getInstance().isAdReady(pos)
                ActionController.notifyActionState(
                    ActionController.ActionName.REWARD_CACHE,
                    ActionController.ActionCode.SUCCESS,
                    rewardAdReady
                )
            },
            showPopupBannerAd = {
                PopupBannerHelper.instance.let { helper ->
                    val coreAd = helper.coreAd
                    // The check and the show both read helper.coreAd. The impression is reported
                    // only after show(), and only when reportInfo is set.
                    if (coreAd != null && (coreAd.ad as InteractiveAd).isReady()) {
                        helper.coreAd?.let { (it.ad as InteractiveAd).show() }
                        ActionController.notifyActionState(
                            ActionController.ActionName.POPUP_BANNER_SHOW,
                            ActionController.ActionCode.SUCCESS
                        )
                        helper.reportInfo?.let {
                            StatsReport.report(AdImpStat(it))
                        }
                    } else {
                        ActionController.notifyActionState(
                            ActionController.ActionName.POPUP_BANNER_SHOW,
                            ActionController.ActionCode.FAIL
                        )
                    }
                }
            }) {
            StatBuffer.addStat(it)
        }
        ActionController.setAction(authAction)

        RewardController.instance.initRewardConfig(0L, false, null)

        AuthSdk.getInstance()
        // When Fenreria is disabled, isFenreriaReady is never set here.
        if (!AuthConfig.isFenreriaDisabled) {
            val adManager = AdManager.getInstance()
            val onSuccess: () -> Unit = {
                AppConfigRepository.isFenreriaReady.value = true
            }
            try {
                FenreriaSdk.Holder.INSTANCE.initialize(
                    FenreriaInitCallback(adManager, this@HomeActivity, onSuccess)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        startOfferwall()

        // 从推送启动时打开对应新闻
        if ("fcm_launch" == launchSource) {
            val news = intent.getParcelableExtra<NewsBean>("news")
            if (news != null) {
                if (news.itemType == -1) {
                    // This scope is not tied to the activity's lifecycle, so routing still runs
                    // 500 ms later even if the activity has finished.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500L)
                        RouteUtil.routeTo(this@HomeActivity, news.link)
                    }
                } else {
                    val detailIntent = Intent(this@HomeActivity, NewsDetailActivity::class.java)
                    detailIntent.putExtra("news", news)
                    // The detail screen receives the same launch source as this one.
                    startActivity(detailIntent.putExtra("launch_source", "fcm_launch"))
                }
            }
        }

        val feedAdController = FeedAdController.getInstance()
        feedAdController.activity = this@HomeActivity
        val mrecAd = BaseAd.create(AdPlatform.MAX_MREC)
        feedAdController.mrecAd = mrecAd
        // When create returns null, this call and the loadAd below are both skipped. createAd
        // always comes before loadAd.
        mrecAd?.createAd(
            this@HomeActivity,
            "homeFeed",
            "YOUR_MAX_AD_UNIT_ID",
            FeedAdLoadCallback(feedAdController, this@HomeActivity)
        )
        feedAdController.initNativeAd(this@HomeActivity)
        feedAdController.mrecAd?.loadAd()

        lifecycleScope.launch {
            AuthConfig.refreshFlow.collect {
                // Each refreshFlow emission replaces the popup banner with a fresh loader for
                // "2027" and a new random request id. Collection ends when lifecycleScope is
                // cancelled on destroy.
                PopupBannerHelper.instance.let { helper ->
                    val coreAd = InteractiveAdLoader("2027")
                    helper.coreAd = coreAd
                    (coreAd.ad as InteractiveAd).loadAd()
                    helper.reportInfo = AdStat.AdStatReportInfo(
                        "web", "2027", UUID.randomUUID().toString(),
                        source = "FENRERIA"
                    )
                }
            }
        }

        val adManager = AdManager.getInstance()
        val context = NewsApp.instance
        val defaultAdCallback = MaxInitListener(this@HomeActivity)
        try {
            // Recorded before initializeSdk, so it always precedes the init callback.
            adManager.reportInfo.put("max_init_time", System.currentTimeMillis())
            val adSdk = AppLovinSdk.getInstance(context).apply {
                setMediationProvider("max")
            }
            // onMaxInitialized runs only from the SDK's completion callback.
            adSdk.initializeSdk {
                adManager.onMaxInitialized(defaultAdCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy property here builds an AppWebView if nothing used it earlier, only to
        // destroy it.
        webViewLazy.destroy()
        StatBuffer.flush()
        InterstitialAdHelper.getInstance().interstitialAd?.destroyAd()
        // Clears the listener so the singleton drops this activity's callback.
        RewardAdManager.getInstance().onCallBackListener = null
        FeedAdController.getInstance().let {
            it.mrecAd?.destroyAd()
            it.nativeAd?.destroyAd()
        }
    }
}
