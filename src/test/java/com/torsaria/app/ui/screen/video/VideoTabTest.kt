package com.torsaria.app.ui.screen.video

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.VideoDetailActivity
import com.torsaria.app.repository.VideoRepository
import com.torsaria.app.ui.screen.news.FeedsIntent
import com.torsaria.app.ui.screen.news.FeedsViewData
import com.torsaria.app.ui.screen.video.ScreenNodes.click
import com.torsaria.app.ui.screen.video.ScreenNodes.startServers
import com.torsaria.app.ui.screen.video.ScreenNodes.text
import com.torsaria.app.ui.screen.video.ScreenNodes.waitFor
import com.torsaria.authentication.AuthConfig
import com.torsaria.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A video tab page lists the stand-in's videos; a tap opens the detail page, which hands that video to the player. */
@RunWith(RobolectricTestRunner::class)
class VideoTabTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = startServers()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun videoPageListsVideosAndTapOpensDetailPlayingThatVideo() {
        val forYou = CidValue("0", "For You")
        val model = VideoNewsViewMode(VideoRepository())
        model.handleEvent(FeedsIntent.InitTab(listOf(forYou, CidValue("53", "Vlog"))))
        model.handleEvent(FeedsIntent.LoadPage(forYou))
        // The page VideoNewsPage draws for the selected channel, fed from the tab's view model.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            val data = model.uiState.feedsMap[forYou.id] ?: FeedsViewData()
            VideoPageContent(data.contentState, model, forYou, data.listState, emptyList(), data.newsList,
                data.refreshState, 0f, host, AuthConfig.screenHeight, 0)
        }
        val card = waitFor(host) { it.text?.contains("Sunrise over the bay") == true && SemanticsActions.OnClick in it.config }
        waitFor(host) { it.text?.contains("Street food tour") == true }
        card.click()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component?.className)
        assertEquals(201L, intent.getParcelableExtra<NewsBean>("news")!!.contentId)

        // Started but not shown: the cover's spinner turns until a first frame that Robolectric never decodes.
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).create().start().get()
        val player = detail.videoPlayer!!.player!!
        assertEquals("${backend.baseUrl}/video/201.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
    }
}
