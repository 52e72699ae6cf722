/*
 * These tests drive the reading-reward ring composable with the Compose test rule against
 * BackendServer. The shared RewardRing base holds the server, the rule and the helpers.
 * readUntilTheRingIsFull registers the device, loads the config and starts RewardController, then
 * simulates reading by moving the Compose clock one second at a time until the controller reaches
 * state 2. A tap on the "ring" node then makes the claim: logIn gets a login token with the OTP
 * the server issued, and awaitClaimPaid waits for the coins and the next lap.
 */
package com.torsaria.app.ui.screen

import android.app.Application
import android.os.Looper
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.fenreria.sdk.AssetCache
import com.fenreria.sdk.core.FenreriaSdk
import com.fenreria.sdk.rewardedvideo.RewardedVideoCacheActivity
import com.fenreria.stub.AdServer
import com.torsaria.app.component.LoginActivity
import com.torsaria.app.component.RewardDialogActivity
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.repository.HomeRepository
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.net.AuthRepository
import com.torsaria.authentication.net.SendMobileOtpCoroutine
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
import com.torsaria.app.ComposeFrames

/** The reading-reward ring: reading fills it over the lap time from the backend, a tap on the full ring claims. */
@RunWith(RobolectricTestRunner::class)
class RewardIconTest : RewardRing() {
    @Test
    fun fullRingOpensLoginWhileLoggedOutAndClaimsTheCoinsOnceLoggedIn() {
        readUntilTheRingIsFull()
        compose.onNodeWithTag("ring").performClick()
        // Logged out, a tap on the full ring starts LoginActivity and pays nothing.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(0L, backend.coinsOf(AuthConfig.uid))

        logIn()
        compose.onNodeWithTag("ring").performClick()
        awaitClaimPaid()
        // the paid bonus opens the reward dialog
        val dialog = shadowOf(app).nextStartedActivity
        assertEquals(RewardDialogActivity::class.java.name, dialog?.component?.className)
        // After login, the claim pays 10 coins and the dialog shows that amount.
        assertEquals("10", dialog.getStringExtra("reward_text"))
    }
}

/** Every third claim from the fourth of the day, with a rewarded ad ready, shows the ad first (a class of its own: the controller is a process singleton). */
@RunWith(RobolectricTestRunner::class)
class RewardIconAdTest : RewardRing() {
    @Test
    fun fifthClaimOfTheDayShowsTheRewardedAdFirstAndClaimsWhenItCloses() {
        val ads = AdServer.start(0)
        try {
            System.setProperty("fenreria.host", ads.base())
            // Points the SDK at the application and clears its initialized flag and asset cache
            // before the rewarded ad is created and loaded.
            FenreriaSdk.Holder.INSTANCE.init(app)
            FenreriaSdk.Holder.INSTANCE.context = app
            FenreriaSdk.Holder.INSTANCE.initialized = false
            AssetCache.instance = null
            val manager = AdManager.getInstance()
            manager.primaryAd = BaseAd.createAdOfType(AdType.FENRERIA_REWARD)!!.apply {
                createAd(app, "rewardDialog", "rewarded", RetryAdListener(manager, "rewardDialog", "rewarded"))
                loadAd()
            }
            await("ad ready") { manager.isAdReady() }
            // The counter is stored as the day key plus today's claim count, so equality means no
            // claims yet today.
            await("day key") { controller.dayKey != 0 && AppConfigRepository.todayReadRewardClick == controller.dayKey }
            // four claims made today
            AppConfigRepository.todayReadRewardClick = controller.dayKey + 4
            readUntilTheRingIsFull()
            logIn()

            compose.onNodeWithTag("ring").performClick()
            // The tap started the rewarded video activity instead of claiming; it is built from
            // that started intent.
            val video = Robolectric.buildActivity(RewardedVideoCacheActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // Nothing is paid while the video is still showing.
            assertEquals(0L, backend.coinsOf(AuthConfig.uid))
            shadowOf(video.get().videoView).onCompletionListener.onCompletion(null)
            // The claim is made only after the video completes and its activity is torn down.
            video.pause().stop().destroy()
            awaitClaimPaid()
        } finally {
            ads.stop()
        }
    }
}

/**
 * Shared setup for both ring test classes; each subclass keeps its own process because
 * RewardController.instance is a singleton.
 */
abstract class RewardRing {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Started when the test instance is built, so each test method gets its own server.
     */
    val backend = BackendServer.start()

    @Before
    fun setUp() {
        ComposeFrames.repost()
        System.setProperty("torsaria.backend", backend.baseUrl)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Up to 1500 rounds of 20 ms (about thirty seconds). The final assert names what timed out.
     */
    fun await(what: String, done: () -> Boolean) {
        repeat(1500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    val app: Application = ApplicationProvider.getApplicationContext()
    val auth = AuthRepository()
    val controller = RewardController.instance

    /**
     * Asks for an OTP, reads the code the server holds for that number, and stores the resulting
     * access token.
     */
    fun logIn() = runBlocking {
        auth.sendMobileOtp({}, SendMobileOtpCoroutine(auth, hashMapOf("mobile_phone" to "+15550111", "source" to "login")))
        auth.loginWithMobile("+15550111", backend.otpOf("+15550111")!!) {
            onSuccess { AuthConfig.loginToken = it.secret!!.accessToken }
        }
    }

    /** Home's start (device, config, reward config with the lap time from the answer), then 30 s of reading. */
    fun readUntilTheRingIsFull() {
        runBlocking {
            // The uid is stored so coinsOf reads the balance of this device's account.
            auth.register(hashMapOf("fcm_token" to "")) { onSuccess { AuthConfig.uid = it.uid } }
            HomeRepository().getConfig {}
        }
        controller.initRewardConfig(0L, false, null)
        // The lap time comes from the loaded reward config: 30 000 ms.
        await("reward config loaded") { controller.duration == 30_000 && controller.active }
        // the ring's frames run only as far as the test moves the clock
        compose.mainClock.autoAdvance = false
        compose.setContent { RewardIcon(Modifier.size(66.dp).testTag("ring"), 101L, null) }
        // reading: the page reports scrolling each second, and the ring fills over the 30 s lap
        var seconds = 0
        // Each round reports one more second of reading, gives background work 350 ms, applies
        // snapshot changes and moves the frame clock one second. It stops at state 2, or after 90
        // rounds at most.
        while (controller.getRewardState() != 2 && seconds < 90) {
            seconds++
            controller.changeState(seconds.toLong(), 5000L)
            Thread.sleep(350)
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeBy(1_000)
        }
        assertEquals(2, controller.getRewardState())
        // With a 30 s lap the ring fills after about 30 rounds, and the lower bound 28 allows some
        // slack.
        assertTrue("lap of $seconds s", seconds in 28..90)
        // Restored so later clicks and waits run frames on their own.
        compose.mainClock.autoAdvance = true
    }

    fun awaitClaimPaid() {
        await("coins paid") { backend.coinsOf(AuthConfig.uid) == 10L }
        // The controller starts a new lap: active again, with state and progress back to zero.
        await("next lap") { controller.active && controller.getRewardState() == 0 && controller.progress == 0f }
    }
}
