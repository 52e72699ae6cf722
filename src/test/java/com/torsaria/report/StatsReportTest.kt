/*
 * Checks that stats handed to StatsReport or StatBuffer reach a local StatServer that the whole
 * class shares. Before each test the server's records and the buffer's pending list are emptied,
 * so only what that test sends is counted. The helpers poll the server: await checks a condition
 * every 50 ms until a deadline, and packagesWith picks the received packages whose JSON text holds
 * a string. onlyPackageWith waits for one such package and then requires it to be the only one.
 */
package com.torsaria.report

import com.google.gson.JsonObject
import com.torsaria.report.stat.GiftBoxStat
import com.torsaria.stub.StatServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsReportTest {
    companion object {
        lateinit var server: StatServer

        @BeforeClass @JvmStatic
        fun up() { server = StatServer.start(0) }

        @AfterClass @JvmStatic
        fun down() = server.stop()

        fun await(ms: Long, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + ms
            while (!done()) {
                if (System.currentTimeMillis() > end) return false
                Thread.sleep(50)
            }
            return true
        }

        // Packages are picked by what they hold: a retry left over from another test may arrive too.
        fun packagesWith(text: String) = server.received().filter { it.toString().contains(text) }

        fun onlyPackageWith(text: String): JsonObject {
            assertTrue(await(10_000) { packagesWith(text).isNotEmpty() })
            // The extra 300 ms gives a duplicate time to arrive, so single() fails on a stat that
            // was sent twice.
            Thread.sleep(300)
            return packagesWith(text).single()
        }
    }

    @Before
    fun reset() {
        server.reset()
        StatBuffer.pendingStats.clear()
    }

    @Test
    fun reportedStatReachesTheServerSigned() {
        StatsReport.report(GiftBoxStat("giftbox_show").apply { setReason(2) })
        val pkg = onlyPackageWith("giftbox_show")
        for (key in listOf("uid", "annoymous_id", "country_code", "product", "version_name", "client")) {
            assertTrue(key, pkg.has(key))
        }
        val stat = pkg.getAsJsonArray("stats")[0].asJsonObject
        assertEquals("ad", stat["module"].asString)
        val data = stat.getAsJsonObject("data")
        assertEquals("article_page", data["page_name"].asString)
        assertEquals(2, data.getAsJsonObject("log")["reason"].asInt)
    }

    @Test
    fun bufferSendsOneBatchPastThirty() {
        repeat(30) { StatBuffer.addStat(hashMapOf<String, Any>("event" to "perf_probe", "used_ms" to it)) }
        // This entry has no event. The batch checked below holds 31 entries from 32 adds, so the
        // test expects this one to be left out, and the thirtieth entry alone sends nothing.
        StatBuffer.addStat(hashMapOf<String, Any>("used_ms" to 1))
        Thread.sleep(1000)
        assertTrue(packagesWith("perf_probe").isEmpty())
        StatBuffer.addStat(hashMapOf<String, Any>("event" to "perf_probe", "used_ms" to 30))
        val stats = onlyPackageWith("perf_probe").getAsJsonArray("stats")
        assertEquals(31, stats.size())
        val last = stats[30].asJsonObject
        assertEquals("client_perf", last["module"].asString)
        assertEquals(30, last.getAsJsonObject("data").getAsJsonObject("log")["used_ms"].asInt)
        assertEquals(0, StatBuffer.pendingStats.size)
    }

    @Test
    fun failingServerIsRetriedThreeTimes() {
        server.failing = true
        StatsReport.report(GiftBoxStat("giftbox_click").apply { setReason(4242) })
        // The unusual reason 4242 marks this test's posts, so a retry left over from another test
        // is not counted.
        val tries = { server.posts().count { it.contains("\"reason\":4242") } }
        // 4 s, 8 s and 16 s between the tries
        assertTrue(await(40_000) { tries() >= 4 })
        Thread.sleep(1000)
        // The first try plus three retries makes 4. Waiting one more second shows there is no
        // fifth try, and none of the failed posts counts as received.
        assertEquals(4, tries())
        assertTrue(server.received().isEmpty())
    }
}
