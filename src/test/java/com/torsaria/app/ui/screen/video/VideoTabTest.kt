package com.torsaria.app.ui.screen.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.HomeHarness
import com.torsaria.app.component.VideoDetailActivity
import com.torsaria.app.ui.screen.video.ScreenNodes.startServers
import com.torsaria.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** Home's video tab, reached through the bottom bar, lists the stand-in's videos with the feed's ad; a tap opens the detail page, which hands that video to the player; scrolled down, it shows the next page; a channel without videos is asked again on a pull. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h480dp") // tall enough for the ad slot after the first video, short enough to scroll the first page
class VideoTabTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = startServers()
    }

    @After
    fun tearDown() = backend.stop()

    /** The texts of the shown Android views, such as the native ad's. */
    private fun viewTexts(v: View): List<String> = when {
        v is TextView && v.isShown -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun videoTabListsVideosWithTheFeedAdAndTapOpensDetailPlayingThatVideo() = with(HomeHarness(backend)) {
        // the news tab's "For You" loads first, under the id 0 that the video tab's "For You" has too
        assertTrue(waitFor { bottomTabs().size == 5 && shows("City opens new library") })
        bottomTabs()[1].click()
        // in no frame does the video tab show that channel's news
        assertTrue(waitFor { assertFalse(shows("City opens new library")); shows("Sunrise over the bay") })
        assertTrue(waitFor { "Ad YOUR_AD_UNIT_ID" in viewTexts(home.window.decorView) })
        clickText("Sunrise over the bay")
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component?.className)
        assertEquals(201L, intent.getParcelableExtra<NewsBean>("news")!!.contentId)

        // Started but not shown: the cover's spinner turns until a first frame that Robolectric never decodes.
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).create().start().get()
        val player = detail.videoPlayer!!.player!!
        assertEquals("${backend.baseUrl}/video/201.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)

        // frames come only as the clock moves (a refresh spinner that never ends would ask for them without end)
        ShadowChoreographer.setPaused(true)
        // scrolled down, the list asks for the next page; the answer, in before the next frame, shows its video
        assertTrue(waitFor(settle = 300) { scrollFeedTo(3); shows("Training day") })

        // the stand-in has no videos in the Vlog channel: its empty answer ends the refresh, so a pull asks again
        fun vlogAsks() = synchronized(backend) { backend.received.count { it.first == "api/post_video/home_feed" && it.second["cid"]?.asString == "53" } }
        clickText("Vlog")
        assertTrue(waitFor { vlogAsks() == 1 })
        assertTrue(waitFor { pullDown(); vlogAsks() >= 2 }) // a pull while that refresh runs is not taken
    }
}
