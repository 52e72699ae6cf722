/*
 * Shows one news article taken from the launching intent. onCreate records a start time, loads the
 * article link into an AppWebView, starts four ad loads in lifecycleScope, restarts the gift box
 * stay timer when the box is not yet shown, and hands three Compose states to NewsDetailContent.
 * Ad callbacks write into those states, or into the view model's bannerVisible flag, so the screen
 * recomposes once each ad arrives. Only while finishing, onPause sends exposure events, stops the
 * gift timer and reports read duration; onDestroy releases the ads and the web view.
 */
package com.torsaria.app.component

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import com.torsaria.fenreria.NativeAdLoader
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.GiftBoxManager
import com.torsaria.app.ui.screen.news.NewsDetailViewModel
import com.torsaria.app.ui.screen.news.StayTimerTask
import com.torsaria.authentication.web.AppWebView
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.GiftBoxStat
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsDetailActivity : NewsDetailActivityBase() {

    val tag: String = NewsDetailActivity::class.java.name!!

    private val contentFeedAd = NativeAdLoader()
    private val articleBottomAd = NativeAdLoader()
    private var mrecAd: BaseAd? = null
    var ad: BaseAd?=null

    val viewModelLazy by viewModels<NewsDetailViewModel>()
    /**
     * The parcel is read on first access and is null when the intent has no "news" extra, which is
     * why every use goes through a safe call.
     */
    private val newsBeanLazy = lazy { intent.getParcelableExtra<NewsBean>("news") }
    val newsBean: NewsBean? get() = newsBeanLazy.value

    var webView: AppWebView? = null
    private var startTime: Long = 0
    var readSource: Int = 0

    companion object {
        /**
         * Stores the bean under the same "news" key that newsBeanLazy reads. A null bean gives an
         * activity that loads no page and records no news info.
         */
        fun createIntent(context: Context, bean: NewsBean?): Intent {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("news", bean)
            return intent
        }
    }


    /**
     * Back first steps back in the web history. The activity finishes when gotoBack returns false
     * or when there is no web view.
     */
    override fun onBackPressed() {
        webView?.let {
            if (!it.gotoBack()) finish()
        }?:finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // elapsedRealtime is monotonic, so the read time reported in onPause does not change when
        // the wall clock is changed.
        startTime = SystemClock.elapsedRealtime()
        webView = AppWebView(this)
        newsBean?.link?.let {
            webView?.loadUrl(it)
        }
        // Passes the session, content and read source ids to the web view, keyed as shown. This is
        // skipped when there is no bean.
        newsBean?.let { webView?.recordNewsInfo( hashMapOf<String, Any>("session_id" to it.sessionId, "content_id" to it.contentId, "read_src" to it.readSrc)) }


        // Each state starts with both fields null, so the Compose content can render before any ad
        // has loaded.
        val articleBottomAdLiveData = mutableStateOf(NativeAdData(null, null))
        val contentRecFeedAdLiveData = mutableStateOf(NativeAdData(null, null))
        val contentRecFeed2AdLiveData = mutableStateOf(NativeAdData(null, null))

        lifecycleScope.launch {
            //文章底部广告位
            articleBottomAd.load(
                this@NewsDetailActivity,"YOUR_ARTICLE_BOTTOM_UNIT_ID","YOUR_ARTICLE_BOTTOM_AD_ID",
                "articleBottom") {
                articleBottomAdLiveData.value=NativeAdData(articleBottomAd.getAdView(this@NewsDetailActivity), it)
            }

            //内容推荐信息流广告位
            contentFeedAd.load(this@NewsDetailActivity,"YOUR_CONTENT_FEED_UNIT_ID","YOUR_CONTENT_FEED_AD_ID",
                "contentRecFeed1"){
                contentRecFeedAdLiveData.value=NativeAdData(contentFeedAd.getAdView(this@NewsDetailActivity), it)
            }

            //内容推荐信息流第二个广告位，使用max的mrec广告
            mrecAd = BaseAd.createAdOfType(AdType.MAX_MREC)?.apply {
                createAd(
                    this@NewsDetailActivity, "contentRecFeed2","YOUR_MREC_AD_UNIT_ID",
                    object : AdListener(){
                        override fun onAdLoaded() {
                            // this@apply is the MREC ad itself, so the view and the source come
                            // from the same object that loaded.
                            contentRecFeed2AdLiveData.value=NativeAdData(this@apply.getAdView(this@NewsDetailActivity), this@apply.getAdSource())
                        }

                    })
                loadAd()
            }

            //内容详情页悬浮banner广告位，使用max的banner广告
            ad = BaseAd.createAdOfType(AdType.MAX_BANNER)?.apply{
                createAd(
                    this@NewsDetailActivity, "detailFloatBanner","YOUR_BANNER_AD_UNIT_ID",
                    object : AdListener(){
                        override fun onAdLoaded() {
                            // The floating banner becomes visible only after a successful load. A
                            // failed load leaves bannerVisible unchanged.
                            viewModelLazy.bannerVisible.value = true
                        }
                    }
                )
                loadAd()
            }
        }



        //礼盒：上报曝光，未展示时重新开始每秒计时
        GiftBoxManager.getInstance().apply {
            StatsReport.report(GiftBoxStat("view"))
            // The stay timer is restarted only when the box should not be shown yet. Progress is
            // reset, and any earlier timer is cancelled so that two tasks never tick the same
            // manager. StayTimerTask then runs at once and every 1000 ms after that.
            if(!shouldShow()){
                finished = false
                viewStartTime = System.currentTimeMillis()
                stayCurTime = 0
                timer?.cancel()
                val newTimer = Timer()
                newTimer.schedule(StayTimerTask(this), 0L, 1000L)
                timer = newTimer
            }
        }

        setContent {
            val viewModel: NewsDetailViewModel = hiltViewModel()
            ComposeContent {
                NewsDetailContent(
                    activity = this,
                    loadingState = articleBottomAdLiveData,
                    adState = contentRecFeedAdLiveData,
                    pageState = contentRecFeed2AdLiveData)(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every ad object created in onCreate and the web view. The banner reference is
        // then cleared.
        articleBottomAd.destroy()
        contentFeedAd.destroy()
        mrecAd?.destroyAd()
        webView?.destroy()
        ad?.destroyAd()
        ad=null
    }

    override fun onPause() {
        super.onPause()
        // isFinishing limits this work to a real exit. A pause caused by a dialog or another app
        // sends no reports and keeps the timer running.
        if(isFinishing){
            // Clearing the list after reporting keeps the same exposures from being sent twice.
            if (viewModelLazy.exposureNews.isNotEmpty()) {
                EventAnalysisProcessor.reportExposeList(viewModelLazy.exposureNews)
                viewModelLazy.exposureNews.clear()
            }

            GiftBoxManager.getInstance().timer?.cancel()

            newsBean?.apply {
                // The duration is measured from onCreate. For example, a page opened at 10,000 ms
                // and finished at 45,000 ms reports 35,000 ms, together with readSource.
                CoroutineScope(Dispatchers.IO).launch {
                    EventAnalysisProcessor.reportDetailRead(this@apply, SystemClock.elapsedRealtime() - startTime, readSource)
                }
            }

        }

    }

}
