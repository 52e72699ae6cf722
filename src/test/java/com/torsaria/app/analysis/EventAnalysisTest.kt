/*
 * Tests two analytics paths through the StatServer held in StatsReportTest's companion, which is
 * started once for the class and reset before each test. onlyPackageWith, from the same companion,
 * picks the one received package that contains a given string. The test then checks the fields
 * inside the first stats entry.
 */
package com.torsaria.app.analysis

import android.os.SystemClock
import android.util.SparseArray
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.report.StatsReportTest.Companion.onlyPackageWith
import com.torsaria.report.StatsReportTest.Companion.server
import com.torsaria.stub.StatServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventAnalysisTest {
    companion object {
        @BeforeClass @JvmStatic
        fun up() { server = StatServer.start(0) }

        @AfterClass @JvmStatic
        fun down() = server.stop()
    }

    @Before
    fun reset() {
        server.reset()
    }

    @Test
    fun feedClickReachesTheServer() {
        // Each value goes to its own log field: contentId 7 to content_id, alg 3 to alg, readSrc 1
        // to read_src, cid c9 to cid.
        EventAnalysisProcessor.reportClick(NewsBean(contentId = 7, readSrc = 1, sessionId = "click-s1", alg = 3, cid = "c9"))
        // The session id is unique to this test, so it is used to find the package.
        val stat = onlyPackageWith("click-s1").getAsJsonArray("stats")[0].asJsonObject
        assertEquals("user_action", stat["module"].asString)
        assertEquals("read", stat["event"].asString)
        val log = stat.getAsJsonObject("data").getAsJsonObject("log")
        assertEquals(7, log["content_id"].asLong)
        assertEquals(3, log["alg"].asInt)
        assertEquals(1, log["read_src"].asInt)
        assertEquals("c9", log["cid"].asString)
    }

    @Test
    fun onlyItemsSeenOverASecondAreExposedOnce() {
        val tab = CidValue("news", "News")
        val list = listOf(NewsBean(contentId = 11), NewsBean(contentId = 12))
        val now = SystemClock.elapsedRealtime()
        val events = SparseArray<MutableSet<ExposureEvent>>()
        // Item 0 was seen 800 ms ago and item 1 was seen 1300 ms ago. Only item 1 (contentId 12)
        // has been in view longer than a second.
        events.put(tab.id.hashCode(), mutableSetOf(ExposureEvent(observeIndex = 0, observeTime = now - 800),
            ExposureEvent(observeIndex = 1, observeTime = now - 1300)))
        ExposureHandler.handleVisualExposure(tab, list, events)
        // A second pass over the same events adds no stat, so an item is exposed only once.
        ExposureHandler.handleVisualExposure(tab, list, events)
        val stats = onlyPackageWith("home_feed_expose").getAsJsonArray("stats")
        assertEquals(1, stats.size())
        assertEquals(12, stats[0].asJsonObject.getAsJsonObject("data").getAsJsonObject("log")["content_id"].asLong)
    }
}
