package com.torsaria.app.component

import android.os.Looper
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.GiftBoxManager
import com.torsaria.stub.BackendServer
import com.torsaria.stub.StatServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * The article page: it opens the article's link, lists the related articles (the screen is tall enough
 * to show the first), Back closes it, and on finish it reports the read time and the related exposures.
 * Once the page has loaded, the gift box shows, and no picture the page shows is missing (AssetsUtil prints
 * a trace for each).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1400dp")
class NewsDetailTest {
    private val backend = BackendServer.start()
    private val stats = StatServer.start(0)
    private val stderr = System.err
    private val err = ByteArrayOutputStream().also { System.setErr(PrintStream(it, true)) }

    @After
    fun tearDown() {
        backend.stop()
        stats.stop()
        System.setErr(stderr.also { it.print(err) })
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
        // the gift box swings without end: frames come only as the clock moves
        ShadowChoreographer.setPaused(true)
        GiftBoxManager.getInstance().isVisible = true
        val news = NewsBean(contentId = 101, link = "${backend.baseUrl}/article/101", cid = "0", sessionId = "s101")
        val intent = NewsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), news)
        val controller = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup()
        val page = controller.get()
        assertEquals(news.link, shadowOf(page.webView).lastLoadedUrl)
        assertTrue(waitFor { page.viewModelLazy.newsState.value.isNotEmpty() })
        assertEquals(listOf(102L, 103L), page.viewModelLazy.newsState.value.map { it.contentId })
        shadowOf(page.webView).webChromeClient.onProgressChanged(page.webView, 100)
        assertTrue(waitFor { stat("giftbox_show").isNotEmpty() })
        // no web history: Back closes the page, and leaving it reports the read time
        page.onBackPressed()
        assertTrue(page.isFinishing)
        controller.pause()
        assertTrue(waitFor { stat("read_time").any { "s101" in it.toString() } })
        assertTrue(waitFor { stat("home_feed_expose").any { "\"content_id\":102" in it.toString() } })
        assertFalse("FileNotFoundException: mipmap/" in err.toString())
    }
}
