/*
 * Follows a deep link from the AppsFlyer handler to the screen it names. DeepLinkHandler gets the
 * Base64 of an xblocal webview target. After the main looper runs, a HomeViewModel built
 * beforehand holds the decoded target in deepLink. With isRewardVisible true, DeepLinkRouter
 * starts WebActivity with the inner URL and leaves deepLink empty.
 */
package com.torsaria.authentication.senior

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.torsaria.app.component.WebActivity
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.repository.HomeRepository
import com.torsaria.app.ui.screen.home.DeepLinkRouter
import com.torsaria.app.ui.screen.home.HomeViewModel
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An AppsFlyer OneLink deep_link_value reaches Home, which opens its screen once rewards show. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun deepLinkValueOpensItsScreenFromHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val home = HomeViewModel(HomeRepository(), SavedStateHandle())
        val target = "xblocal://webview?url=" + Uri.encode("https://news.example/deep")
        DeepLinkHandler(AppsFlyerManager.instance)(Base64.encodeToString(target.toByteArray(), Base64.NO_WRAP), null)
        // Runs what the handler posted to the main looper before deepLink is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(target, home.deepLink)

        // Set before the router runs, which opens the link only once rewards show.
        AppConfigRepository.isRewardVisible.value = true
        // The router is invoked as a function with runBlocking's scope, so it has finished when
        // the started activity is read.
        runBlocking { DeepLinkRouter(home, app)(this) }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("https://news.example/deep", started.getStringExtra("link"))
        assertEquals("", home.deepLink)
    }
}
