/*
 * Runs the reward dialog's continue path from start to end: a user registers, a rewarded ad loads
 * from the local ad server, RouteUtil opens the dialog from an xblocal link, and the video then
 * completes and closes. The checks follow what the link carries. callback_url and the Base64
 * callback_info reach the backend's reward callback, which credits the coins, and then the coin
 * toast activity is started with the total.
 */
package com.torsaria.app.component

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.fenreria.sdk.AssetCache
import com.fenreria.sdk.core.FenreriaSdk
import com.fenreria.sdk.rewardedvideo.RewardedVideoCacheActivity
import com.fenreria.stub.AdServer
import com.torsaria.app.util.RouteUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.net.AuthRepository
import com.torsaria.fenreria.AdManager
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import com.torsaria.fenreria.RetryAdListener
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reward dialog's "watch for more": the rewarded ad, then the reward callback and the coin toast. */
@RunWith(RobolectricTestRunner::class)
class RewardDialogActivityTest {
    /**
     * The rule is empty because Robolectric builds the activity itself; onNodeWithText still finds
     * that activity's Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer.start()
    private val ads = AdServer.start(0)

    @Before
    fun setUp() {
        // Both hosts are set before the SDK init below, so every request goes to this test's
        // servers.
        System.setProperty("torsaria.backend", backend.baseUrl)
        System.setProperty("fenreria.host", ads.base())
        // the SDK fetches this server's config for this test's application
        FenreriaSdk.Holder.INSTANCE.init(app)
        FenreriaSdk.Holder.INSTANCE.context = app
        FenreriaSdk.Holder.INSTANCE.initialized = false
        AssetCache.instance = null
    }

    @After
    fun tearDown() {
        backend.stop()
        ads.stop()
    }

    /**
     * Each round idles the main looper and then sleeps 20 ms, for up to 1500 rounds. The final
     * assert carries the step's name, so a timeout says which step stalled.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(1500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    @Test
    fun continueShowsTheRewardedAdAndOnCloseSendsTheCallbackAndShowsTheCoins() {
        // The uid is kept in AuthConfig because the backend's coin count is looked up by it later.
        runBlocking { AuthRepository().register(hashMapOf("fcm_token" to "")) { onSuccess { AuthConfig.uid = it.uid } } }
        // the rewarded slot that RewardAdHelper reads, filled from the ad server
        val manager = AdManager.getInstance()
        // The !! fails the test when the type yields no ad. The "rewardDialog" placement matches
        // the link's placement parameter, which the callback echoes back.
        manager.primaryAd = BaseAd.createAdOfType(AdType.FENRERIA_REWARD)!!.apply {
            createAd(app, "rewardDialog", "rewarded", RetryAdListener(manager, "rewardDialog", "rewarded"))
            loadAd()
        }
        await("ad ready") { manager.isAdReady() }

        // NO_WRAP keeps the Base64 on one line for a query parameter. The test later reads task_id
        // back out of the callback.
        val info = Base64.encodeToString("""{"task_id":"read_3"}""".toByteArray(), Base64.NO_WRAP)
        val link = Uri.parse("https://page.example/reward").buildUpon()
            .appendQueryParameter("callback_url", backend.baseUrl + "/v1/ad/reward_callback")
            .appendQueryParameter("callback_info", info)
            .appendQueryParameter("from", "reading")
            .appendQueryParameter("source", "news")
            .appendQueryParameter("placement", "rewardDialog").build().toString()
        // The whole continue link is Base64-encoded again inside the route's continue_link
        // parameter.
        RouteUtil.routeTo(app, Uri.parse("xblocal://reward_pupop_window_v2").buildUpon()
            .appendQueryParameter("reward_text", "10")
            .appendQueryParameter("continue_text", "More coins")
            .appendQueryParameter("continue_icon", "play")
            .appendQueryParameter("continue_link", Base64.encodeToString(link.toByteArray(), Base64.NO_WRAP)).build().toString())
        // RouteUtil only starts the dialog, so the activity is built here from the intent it
        // started.
        val dialog = Robolectric.buildActivity(RewardDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // "+10" comes from reward_text=10.
        compose.onNodeWithText("+10").assertExists()
        compose.onNodeWithText("More coins").performClick()

        // the rewarded video plays to its end and is closed
        val video = Robolectric.buildActivity(RewardedVideoCacheActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(video.get().videoView).onCompletionListener.onCompletion(null)
        // The activity is closed after completion; only then is the callback awaited.
        video.pause().stop().destroy()

        await("callback paid") { backend.coinsOf(AuthConfig.uid) == 20L }
        // The lock is on backend while reading received. The last entry for the callback path is
        // the newest.
        val callback = synchronized(backend) { backend.received.last { it.first == "v1/ad/reward_callback" }.second }
        assertEquals("read_3", callback.getAsJsonObject("callback_info")["task_id"].asString)
        assertEquals("rewardDialog", callback["placement_name"].asString)
        // peek leaves the intent in the queue for the next line to take.
        await("coin toast") { shadowOf(app).peekNextStartedActivity() != null }
        val toast = shadowOf(app).nextStartedActivity
        assertEquals(RewardCoinToastActivity::class.java.name, toast.component!!.className)
        // The toast's extra under key "0" carries the credited total as a string.
        assertEquals("20", toast.getStringExtra("0"))
        assertTrue(dialog.get().isFinishing)
    }
}
