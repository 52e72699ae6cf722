package com.torsaria.app.component

import android.content.Intent
import android.os.Looper
import com.torsaria.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program starts as Android starts it: the Application named in the manifest, then the LAUNCHER activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
    }

    @After
    fun tearDown() = backend.stop()

    private fun launchSplash(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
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
}
