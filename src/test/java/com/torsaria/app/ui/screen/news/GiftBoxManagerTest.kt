package com.torsaria.app.ui.screen.news

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.torsaria.app.component.WebActivity
import com.torsaria.app.repository.HomeRepository
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The gift box: shown after 2 reads, 40 s in all or 10 s on one page, at most twice a day; a tap opens the game. */
@RunWith(RobolectricTestRunner::class)
class GiftBoxManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer.start()

    @Before
    fun setUp() {
        System.setProperty("torsaria.backend", backend.baseUrl)
    }

    @After
    fun tearDown() = backend.stop()

    /** An article page as NewsDetailActivity and its screen count it: the stay ticks, then the related list read. */
    private fun page(box: GiftBoxManager, seconds: Int, read: Boolean) {
        if (box.shouldShow()) return
        box.finished = false
        box.stayCurTime = 0
        repeat(seconds) { StayTimerTask(box).run() }
        if (read && !box.shouldShow() && !box.finished) {
            box.finished = true
            box.readNum++
            box.saveGiftBox()
            box.showIfEligible()
        }
    }

    @Test
    fun showsAfterTwoReadsThenAfterFortySecondsThenNotAgainToday() {
        runBlocking { HomeRepository().getConfig {} }
        val box = GiftBoxManager.getInstance()
        assertEquals(backend.baseUrl + "/page/game", box.gameUrl)

        page(box, 3, read = true)
        assertFalse(box.isVisible)
        page(box, 3, read = true)
        assertTrue(box.isVisible)
        GiftBoxClickAction(app)()
        assertFalse(box.isVisible)
        val game = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, game.component!!.className)
        assertEquals(box.gameUrl, game.getStringExtra("link"))

        // pages of 9 s: no single stay reaches 10 s, the fifth passes 40 s in all
        repeat(4) { page(box, 9, read = false) }
        assertFalse(box.isVisible)
        page(box, 9, read = false)
        assertTrue(box.isVisible)
        GiftBoxClickAction(app)()

        assertTrue(box.shouldShow())
        page(box, 12, read = true)
        assertFalse(box.isVisible)
    }
}
