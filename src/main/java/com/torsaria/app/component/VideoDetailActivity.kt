/*
 * Shows one news video: reads the item from the intent, builds a NormalVideoView for its video
 * URL, starts loading a floating banner ad and renders Compose content that is handed this
 * activity. onStart and onResume create the player when it is null, and together with onPause and
 * onStop they resume or pause the GL surface and toggle playWhenReady. onDestroy reports a play
 * statistic built from the view's recordMap and the news fields, then saves the playback state,
 * releases the player, clears the overlay and destroys the ad.
 */
package com.torsaria.app.component

import android.opengl.GLSurfaceView
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.widget.NormalVideoView
import com.torsaria.authentication.AuthConfig
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.RecommendStat
import kotlin.math.max

class VideoDetailActivity : ContextAwareActivityBase() {

    /**
     * Read lazily from the "news" extra and null when the extra is absent, so every use below goes
     * through a safe call.
     */
    internal val newsBean: NewsBean? by lazy { intent.getParcelableExtra<NewsBean>("news") }
    internal var videoPlayer: NormalVideoView? = null
    /**
     * Compose state set to true by the ad listener, so content that reads it recomposes once the
     * banner has loaded.
     */
    val bannerLoaded = mutableStateOf(false)
    internal var bannerAd: BaseAd? = null
    /**
     * Set when the activity object is built; onDestroy subtracts it to get page_time in
     * milliseconds, so a page closed 90000 ms later reports 90000.
     */
    private val startTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = newsBean?.videoDesc?.url ?: ""
        videoPlayer = NormalVideoView(this, url)

        // When createAdOfType returns null, no ad is created or loaded and bannerAd stays null.
        bannerAd = BaseAd.createAdOfType(AdType.MAX_BANNER)?.also { ad ->
            ad.createAd(this, "detailFloatBanner", "YOUR_AD_UNIT_ID", object : AdListener() {
                override fun onAdLoaded() {
                    bannerLoaded.value = true
                }
            })
            ad.loadAd()
        }

        setContent {
            ComposeContent {
                VideoDetailContent(it, this@VideoDetailActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.apply {
            (playerView.videoSurfaceView as? GLSurfaceView)?.onResume()
            player?.playWhenReady = true
            // The player is rebuilt here when it is missing, for example after onDestroy's release
            // step has set it to null.
            if (player == null) {
                initPlayer()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.apply {
            (playerView.videoSurfaceView as? GLSurfaceView)?.onPause()
            player?.playWhenReady = false
        }
    }

    override fun onStart() {
        super.onStart()
        videoPlayer?.apply {
            if (player == null) {
                initPlayer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        videoPlayer?.apply {
            (playerView.videoSurfaceView as? GLSurfaceView)?.onPause()
            player?.playWhenReady = false
        }
    }

    override fun onDestroy() {
        videoPlayer?.apply {
            // The report is filled in before the release block below, so play_time is read while
            // the player is still set.
            recordMap.apply {
                put("play_time", getCurPosition())
                put(
                    "page_time", System.currentTimeMillis() - startTime
                )
                put("play_done", playDone)
                newsBean?.let {
                    put("source", it.pubSource)
                    put("contentId", it.contentId)
                    put("read_src", it.readSrc)
                    put("session_id", it.sessionId)
                    // The reason is always 0 from this screen.
                    put("reason", 0)
                    put("network", AuthConfig.networkType)
                }
            }
            val stat = RecommendStat("video_play_stat").apply {
                setLogData(recordMap)
            }
            StatsReport.report(stat)
        }
        videoPlayer?.apply {
            timer.cancel()
            // Keep the playback state, then release the player
            player?.let {
                playWhenReady = it.playWhenReady
                // Negative content positions are clamped, so -1 is saved as 0.
                seekPosition = max(0L, it.contentPosition)
                it.release()
                player = null
            }
            playerView.overlayFrameLayout?.removeAllViews()
        }
        bannerAd?.destroyAd()
        super.onDestroy()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
