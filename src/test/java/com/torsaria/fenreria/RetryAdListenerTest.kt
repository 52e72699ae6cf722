/*
 * Checks that an ad whose every load fails is loaded again after a delay that triples with each
 * failure. UnfilledAd counts its loads and reports each one as failed to the RetryAdListener it is
 * created with. The test steps the clock of Robolectric's main looper and, for each failure count,
 * pins the reload to the millisecond. The expected delays are 3, 9 and 27 seconds, then 729 (three
 * to the sixth) for both the sixth and seventh failures.
 */
package com.torsaria.fenreria

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.torsaria.stub.StatServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RetryAdListenerTest {
    private lateinit var stats: StatServer

    @Before
    fun up() { stats = StatServer.start(0) }

    @After
    fun down() = stats.stop()

    /** A reward slot's ad whose every load fails, as an unfilled MAX unit reports it. */
    class UnfilledAd : BaseAd() {
        // Every load fails, so the test reads this count as the number of failures so far.
        var loads = 0
        private lateinit var listener: AdListener
        override fun createAd(context: Context, unitId: String, listener: AdListener) { this.listener = listener }
        override fun loadSelfAd() { loads++; listener.onAdLoadFailed() }
        override fun showAd() = false
        override fun isAdLoad() = false
        override fun isAdReady() = false
        override fun destroyAd() {}
        override fun getAdView(activity: Activity?): View? = null
        override fun getAdType() = "MAX_REWARD"
        override fun getAdSource() = "MAX"
    }

    @Test
    fun failedLoadRetriesAfterThreeToTheFailureCountSecondsCappedAtSix() {
        val manager = AdManager.getInstance()
        val ad = UnfilledAd()
        manager.primaryAd = ad
        ad.createAd(RuntimeEnvironment.getApplication(), "rewardDialog", "REWARD_AD_UNIT_ID_1",
            RetryAdListener(manager, "rewardDialog", "REWARD_AD_UNIT_ID_1"))
        ad.loadAd()
        val looper = shadowOf(Looper.getMainLooper())
        for ((failures, seconds) in listOf(1 to 3L, 2 to 9L, 3 to 27L, 6 to 729L, 7 to 729L)) {
            // runs the reloads up to this failure count; the clock stops at the last one
            while (ad.loads < failures) looper.runToNextTask()
            // One millisecond short of the delay, no reload may have run; the next millisecond
            // must run exactly one. For example, after the second failure the count stays 2 at
            // 8.999 s and becomes 3 at 9 s.
            looper.idleFor(Duration.ofSeconds(seconds).minusMillis(1))
            assertEquals(failures, ad.loads)
            looper.idleFor(Duration.ofMillis(1))
            assertEquals(failures + 1, ad.loads)
        }
    }
}
