package com.torsaria.app.component

import android.os.Looper
import com.torsaria.app.bean.NewsBean
import com.torsaria.stub.BackendServer
import com.torsaria.stub.StatServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The article page: it opens the article's link, lists the related articles (the screen is tall enough
 * to show the first), Back closes it, and on finish it reports the read time and the related exposures.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1400dp")
class NewsDetailTest {
    private val backend = BackendServer.start()
    private val stats = StatServer.start(0)

    @After
    fun tearDown() {
        backend.stop()
        stats.stop()
    }

    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(1500) {
            if (done()) return true
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return done()
    }

    private fun stat(event: String) = stats.received().flatMap { it.getAsJsonArray("stats") ?: listOf(it) }
        .map { it.asJsonObject }.filter { it["event"]?.asString == event }

    @Test
    fun opensTheLinkListsRelatedAndReportsTheReadWhenBackCloses() {
        System.setProperty("torsaria.backend", backend.baseUrl)
        val news = NewsBean(contentId = 101, link = "${backend.baseUrl}/article/101", cid = "0", sessionId = "s101")
        val intent = NewsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), news)
        val controller = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup()
        val page = controller.get()
        assertEquals(news.link, shadowOf(page.webView).lastLoadedUrl)
        assertTrue(waitFor { page.viewModelLazy.newsState.value.isNotEmpty() })
        assertEquals(listOf(102L, 103L), page.viewModelLazy.newsState.value.map { it.contentId })
        // no web history: Back closes the page, and leaving it reports the read time
        page.onBackPressed()
        assertTrue(page.isFinishing)
        controller.pause()
        assertTrue(waitFor { stat("read_time").any { "s101" in it.toString() } })
        assertTrue(waitFor { stat("home_feed_expose").any { "\"content_id\":102" in it.toString() } })
    }
}
