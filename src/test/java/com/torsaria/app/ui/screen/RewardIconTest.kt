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
import com.torsaria.app.component.LoginActivity
import com.torsaria.app.component.RewardDialogActivity
import com.torsaria.app.repository.HomeRepository
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.net.AuthRepository
import com.torsaria.authentication.net.SendMobileOtpCoroutine
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reading-reward ring: reading fills it over the lap time from the backend, a tap on the full ring claims. */
@RunWith(RobolectricTestRunner::class)
class RewardIconTest {
    @get:Rule
    val compose = createComposeRule()

    private val backend = BackendServer.start()

    @Before
    fun setUp() {
        System.setProperty("torsaria.backend", backend.baseUrl)
    }

    @After
    fun tearDown() = backend.stop()

    private fun await(what: String, done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    @Test
    fun fullRingOpensLoginWhileLoggedOutAndClaimsTheCoinsOnceLoggedIn() {
        val auth = AuthRepository()
        runBlocking {
            auth.register(hashMapOf("fcm_token" to "")) { onSuccess { AuthConfig.uid = it.uid } }
            HomeRepository().getConfig {}
        }
        // Home asks for the reward config; the lap time comes from the answer
        val controller = RewardController.instance
        controller.initRewardConfig(0L, false, null)
        await("reward config loaded") { controller.duration == 30_000 && controller.active }
        // the ring's frames run only as far as the test moves the clock
        compose.mainClock.autoAdvance = false
        compose.setContent { RewardIcon(Modifier.size(66.dp).testTag("ring"), 101L, null) }
        // reading: the page reports scrolling each second, and the ring fills over the 30 s lap
        var seconds = 0
        while (controller.getRewardState() != 2 && seconds < 90) {
            seconds++
            controller.changeState(seconds.toLong(), 5000L)
            Thread.sleep(350)
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeBy(1_000)
        }
        assertEquals(2, controller.getRewardState())
        assertTrue("lap of $seconds s", seconds in 28..90)
        compose.mainClock.autoAdvance = true

        compose.onNodeWithTag("ring").performClick()
        val next = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertEquals(0L, backend.coinsOf(AuthConfig.uid))

        runBlocking {
            auth.sendMobileOtp({}, SendMobileOtpCoroutine(auth, hashMapOf("mobile_phone" to "+15550111", "source" to "login")))
            auth.loginWithMobile("+15550111", backend.otpOf("+15550111")!!) {
                onSuccess { AuthConfig.loginToken = it.secret!!.accessToken }
            }
        }
        compose.onNodeWithTag("ring").performClick()
        await("coins paid") { backend.coinsOf(AuthConfig.uid) == 10L }
        await("next lap") { controller.active && controller.getRewardState() == 0 && controller.progress == 0f }
        // the paid bonus opens the reward dialog
        val dialog = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(RewardDialogActivity::class.java.name, dialog?.component?.className)
        assertEquals("10", dialog.getStringExtra("reward_text"))
    }
}
