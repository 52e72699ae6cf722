package com.torsaria.app.component

import android.content.Intent
import android.os.Looper
import com.fenreria.sdk.AdServerHarness
import com.fenreria.sdk.core.FenreriaSdk
import com.fenreria.sdk.splash.SplashView
import com.fenreria.stub.AdServer
import com.torsaria.app.ComposeFrames
import com.torsaria.app.ProcessStart
import com.torsaria.fenreria.AdplatformSdk
import com.torsaria.fenreria.RandomIconTask
import com.torsaria.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The program starts as Android starts it: the Application named in the manifest, then the LAUNCHER activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        ComposeFrames.repost()
        backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
    }

    /** A finished activity is destroyed only when the test does it; a live splash would still collect refreshFlow. */
    private val launched = mutableListOf<ActivityController<SplashActivity>>()

    @After
    fun tearDown() {
        launched.forEach { it.destroy() }
        backend.stop()
    }

    private fun launchSplash(): SplashActivity {
        val launcher = ProcessStart.launcher()
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().also { launched += it }.get()
    }

    @Test
    fun applicationFromTheManifestShowsTheSplashWhichMovesOnOnceRegisteredAndConfigured() {
        val splash = launchSplash()
        assertTrue(RuntimeEnvironment.getApplication() is NewsApp)
        assertFalse(splash.isFinishing)
        assertTrue(splash.findViewById<android.view.ViewGroup>(android.R.id.content)!!.childCount > 0)

        var next: Intent? = null
        repeat(1000) {
            if (next == null) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(splash).nextStartedActivity
            }
        }
        assertEquals(ChangeLanguageActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }

    /** Waits in real time without moving the main looper's clock, so a splash ad's countdown stands still. */
    private fun waitFor(cond: () -> Boolean) {
        repeat(1000) { if (!cond()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(cond())
    }

    private fun adView(splash: SplashActivity) = splash.rootLayout.getChildAt(0) as SplashView?

    @Test
    fun onAWarmStartTheSplashAdShowsOnceAndEndsTheSplashByItsSkipOrCountdown() {
        val ads = AdServer.start(0)
        System.setProperty("fenreria.host", ads.base())
        AdServerHarness.freshSdk()
        // Home's fenreria init has run: its task emits refreshFlow, which the splash collects to load its ad
        FenreriaSdk.Holder.INSTANCE.initialize(RandomIconTask(AdplatformSdk.getInstance(), RuntimeEnvironment.getApplication()) {})
        try {
            // a video splash shows once its video is in the cache, after one request; skip ends it
            ads.adStyles["YOUR_AD_UNIT_ID"] = "21"
            val video = launchSplash()
            waitFor { adView(video) != null }
            assertEquals("5", adView(video)!!.countdownView.countdownText.text.toString())
            adView(video)!!.countdownView.performClick()
            assertNull(adView(video))
            assertTrue(video.isFinishing && shadowOf(video).nextStartedActivity != null)
            assertEquals(listOf("YOUR_AD_UNIT_ID"), ads.adRequests)

            // an image splash left alone outlasts the splash's 5 s timeout and ends by its countdown
            ads.adStyles["YOUR_AD_UNIT_ID"] = "19"
            val image = launchSplash()
            waitFor { adView(image) != null }
            Thread.sleep(5500)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(image.isFinishing)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertNull(adView(image))
            assertTrue(image.isFinishing && shadowOf(image).nextStartedActivity != null)
        } finally {
            ads.stop()
        }
    }
}
