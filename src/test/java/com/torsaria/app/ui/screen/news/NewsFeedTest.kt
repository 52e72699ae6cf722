package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.HomeHarness
import com.torsaria.app.component.NewsDetailActivity
import com.torsaria.stub.BackendServer
import com.torsaria.stub.StatServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The news tab: the stand-in's articles, the next page near the end, a pull after the last page starts over, a tap opens the article and reports the click. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h300dp")
class NewsFeedTest {
    private val backend = BackendServer.start()
    private val stats = StatServer.start(0)

    @After
    fun tearDown() {
        backend.stop()
        stats.stop()
    }

    @Test
    fun feedListsLoadsMoreAndOpensTheTappedArticle() = with(HomeHarness(backend)) {
        assertTrue(waitFor { shows("City opens new library") })
        // the loading rows spin without end: frames come only as the clock moves
        ShadowChoreographer.setPaused(true)
        // pulled down at the top, the feed asks for its first page again (d=0)
        fun firstPages() = synchronized(backend) { backend.received.count { it.first == "api/post_main/home_feed" && it.second["d"]?.asString != "1" } }
        val before = firstPages()
        pullDown()
        assertTrue(waitFor { firstPages() > before })
        assertTrue(waitFor { shows("City opens new library") })
        // Rows: slides, then each article followed by its ad slot; near the end the next page loads.
        assertTrue(waitFor { scrollFeedTo(3); shows("Rain expected this weekend") })
        assertTrue(waitFor { scrollFeedTo(5); shows("Market prices steady") })
        // at the end the feed asks for more once again, and that page is empty; pulled down at the top, it starts over
        fun morePages() = synchronized(backend) { backend.received.count { it.first == "api/post_main/home_feed" && it.second["d"]?.asString == "1" } }
        assertTrue(waitFor { scrollFeedTo(6); morePages() >= 2 })
        assertTrue(waitFor { scrollFeedTo(0); shows("City opens new library") })
        val afterEnd = firstPages()
        pullDown()
        assertTrue(waitFor { firstPages() > afterEnd })
        assertTrue(waitFor { shows("City opens new library") })
        clickText("City opens new library")
        val next = shadowOf(home).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, next.component!!.className)
        val news = next.getParcelableExtra<NewsBean>("news")!!
        assertEquals(101L, news.contentId)
        assertEquals("${backend.baseUrl}/article/101", news.link)
        assertTrue(waitFor { stats.received().any { "user_action" in it.toString() && news.sessionId in it.toString() } })
    }
}
