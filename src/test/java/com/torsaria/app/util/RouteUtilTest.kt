package com.torsaria.app.util

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.torsaria.app.component.LoginActivity
import com.torsaria.app.component.RouteActivity
import com.torsaria.app.component.WebActivity
import com.torsaria.app.repository.AppConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteUtilTest {

    private val app: Application = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Takes and removes the oldest started intent, or gives null when none is left, so each check
     * sees only what its own call started.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun routesLoginHomeTabAndWebviewLinks() {
        RouteUtil.routeTo(app, "xblocal://login")
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)

        val tabs = mutableListOf<String>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { AppConfigRepository.newsJsonFlow.collect { tabs += it } }
        // Idling first lets the collector start on the main dispatcher before routeTo runs; idling
        // after lets it receive the tab name.
        shadowOf(Looper.getMainLooper()).idle()
        RouteUtil.routeTo(app, "xblocal://home?tab=video")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("video"), tabs)
        // Cancelled so the collector does not outlive this part of the test.
        scope.cancel()

        val page = "https://news.example/p?id=3"
        // The target is encoded so that its own ? and = stay inside the url parameter; the link
        // extra must come back decoded.
        RouteUtil.routeTo(app, "xblocal://webview?url=" + Uri.encode(page))
        val web = nextStarted()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(page, web.getStringExtra("link"))

        RouteUtil.routeTo(app, "https://news.example/plain")
        assertEquals("https://news.example/plain", nextStarted()!!.getStringExtra("link"))

        // a link without a scheme opens nothing
        RouteUtil.routeTo(app, "no scheme")
        assertNull(nextStarted())
    }

    @Test
    fun webLinkWhosePageFullscreenIsNoNumberStillOpens() {
        RouteUtil.routeTo(app, "https://news.example/plain?page_fullscreen=true")
        assertEquals("https://news.example/plain?page_fullscreen=true", nextStarted()!!.getStringExtra("link"))
    }

    @Test
    fun deepLinkOpensItsTargetThroughRouteActivity() {
        val target = "xblocal://webview?url=" + Uri.encode("https://news.example/deep")
        // NO_WRAP keeps the Base64 on one line, and Uri.encode then escapes its +, / and = so they
        // survive as a query value.
        val encoded = Base64.encodeToString(target.toByteArray(), Base64.NO_WRAP)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("torsaria://route?url=" + Uri.encode(encoded)))
        val activity = Robolectric.buildActivity(RouteActivity::class.java, intent).setup().get()
        // RouteActivity finishes itself during setup.
        assertTrue(activity.isFinishing)
        // The web page may be started from the activity or from the application, so both shadows
        // are tried.
        val started = shadowOf(activity).nextStartedActivity ?: nextStarted()!!
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("https://news.example/deep", started.getStringExtra("link"))
    }
}
