/*
 * Base for every ad format. A factory maps an AdType to a concrete ad, and the public createAd
 * wraps the caller's listener so that fills, impressions and clicks are also reported as stats.
 * The public createAd must run before loadAd or showAd, since only it builds the report info;
 * until then every stat step is skipped. loadAd starts the subclass load and stamps the request
 * time that the fill callback uses to compute cost. When the ad is not ready, the show methods
 * load instead of showing. After a successful show they copy the request's source, form and
 * placement into the shared report info.
 */
package com.torsaria.fenreria

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.torsaria.fenreria.fenreria.FenreriaNativeAd
import com.torsaria.fenreria.fenreria.RewardedAd
import com.torsaria.fenreria.fenreria.SplashAd
import com.torsaria.fenreria.max.MaxBannerAd
import com.torsaria.fenreria.max.MaxInterstitialsAd
import com.torsaria.fenreria.max.MaxMrecAd
import com.torsaria.fenreria.max.MaxRewardedAd
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.AdClickStat
import com.torsaria.report.stat.AdFillStat
import com.torsaria.report.stat.AdImpStat
import com.torsaria.report.stat.AdReqStat
import com.torsaria.report.stat.AdStat
import java.util.UUID

abstract class BaseAd {
    companion object {
        /**
         * Any AdType without a branch here yields null, so callers must handle a missing ad.
         */
        fun createAdOfType(adType: AdType): BaseAd? {
            return when (adType) {
                AdType.FENRERIA_SPLASH -> SplashAd()
                AdType.FENRERIA_REWARD -> RewardedAd()
                AdType.FENRERIA_NATIVE -> FenreriaNativeAd()
                AdType.MAX_INTERSTITIAL -> MaxInterstitialsAd()
                AdType.MAX_REWARD -> MaxRewardedAd()
                AdType.MAX_BANNER -> MaxBannerAd()
                AdType.MAX_MREC -> MaxMrecAd()
                else -> null
            }
        }
    }

    private var position: String = ""
    var unitId: String = ""
    /**
     * Shared by every stat this ad sends, and changed in place by loadAd and the show methods.
     */
    private var info: AdStat.AdStatReportInfo? = null

    /**
     * Stores the position and unit id and builds fresh report info. It then creates the subclass
     * ad with a listener that passes each callback to the caller's listener, which may be null,
     * before reporting.
     */
    fun createAd(
        context: Context,
        position: String,
        unitId: String,
        listener: AdListener?,
    ) {
        this.position = position
        this.unitId = unitId
        info = AdStat.AdStatReportInfo(position, unitId, getAdType(), source = getAdSource())
        this.createAd(
            context,
            unitId,
            object : AdListener() {
                override fun onAdLoadFailed() {
                    listener?.onAdLoadFailed()
                }

                override fun onAdShowError(errorMsg: String?) {
                    listener?.onAdShowError(errorMsg)
                }

                override fun onAdShowed() {
                    listener?.onAdShowed()
                    info?.run {
                        val report = AdImpStat(this)
                        StatsReport.report(report)
                    }
                }

                override fun onAdLoaded() {
                    listener?.onAdLoaded()
                    info?.run {
                        // For example, a request stamped at 1000 ms and filled at 1450 ms gives a
                        // cost of 450 ms.
                        this.cost = System.currentTimeMillis() - this.reqTime
                        val report = AdFillStat(this)
                        StatsReport.report(report)
                    }
                }

                override fun onAdRewarded() {
                    listener?.onAdRewarded()
                }

                override fun onAdClick() {
                    listener?.onAdClick()
                    info?.run {
                        val report = AdClickStat(this)
                        StatsReport.report(report)
                    }
                }

                override fun onAdClosed() {
                    listener?.onAdClosed()
                }
            })
    }

    fun loadAd() {
        this.loadSelfAd()
        info?.let {
            // The request stat is created before the request time and id are set
            val report = AdReqStat(it)
            // Stamping here restarts the fill cost measurement on every reload.
            it.reqTime = System.currentTimeMillis()
            it.reqID = UUID.randomUUID().toString()
            StatsReport.report(report)
        }
    }

    /**
     * When the ad is not ready, this starts a load and returns false, so callers retry later. A
     * null request or a failed show leaves the earlier source, form and placement in place.
     */
    fun showAd(request: ShowAdData? = null): Boolean {
        if (isAdReady()) {
            val showResult = showAd()
            if (showResult) {
                info?.apply {
                    request?.let {
                        requestSource = it.source
                        form = it.form
                        placement = it.placement
                    }
                }
            }
            return showResult
        } else {
            loadAd()
            return false
        }
    }

    /**
     * Same flow as showAd, but through the container overload, whose default returns false without
     * loading.
     */
    fun showAdWithContainer(activity: Activity, container: ViewGroup, request: ShowAdData? = null): Boolean {
        if (isAdReady()) {
            val showResult = showAdWithContainer(activity, container)
            if (showResult) {
                info?.apply {
                    request?.let {
                        requestSource = it.source
                        form = it.form
                        placement = it.placement
                    }
                }
            }
            return showResult
        } else {
            loadAd()
            return false
        }
    }

    abstract fun createAd(
        context: Context,
        unitId: String,
        listener: AdListener,
    )

    abstract fun loadSelfAd()

    abstract fun showAd(): Boolean

    open fun showAdWithContainer(activity: Activity, container: ViewGroup): Boolean {
        return false
    }

    abstract fun isAdLoad(): Boolean

    /**
     * Both show methods check this first; false makes them load instead of show.
     */
    abstract fun isAdReady(): Boolean

    abstract fun destroyAd()

    abstract fun getAdView(activity: Activity? = null): View?

    abstract fun getAdType(): String

    abstract fun getAdSource(): String
}
