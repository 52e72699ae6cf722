/*
 * Follows a page's share request through the JavaScript bridge. A jsbridge call with method
 * "share" opens ShareDialogActivity through the router. Choosing the system target then starts a
 * chooser wrapping an ACTION_SEND that holds the page's url. Finally the page gets its callback as
 * a javascript: URL on the same WebView.
 */
package com.torsaria.app.component

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.torsaria.app.util.RouteUtil
import com.torsaria.authentication.web.ActionController
import com.torsaria.authentication.web.AppWebView
import com.torsaria.support.share.ShareTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareDialogActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pageShareOpensTheSheetSendsTheUrlAndAnswersThePage() {
        // The host wires the page's links to the router, as HomeActivity does.
        ActionController.setAction(ActionController.AuthAction({ ctx, url -> RouteUtil.routeTo(ctx, url) }, {}, {}, {}, {}, {}))
        // The WebView needs a host activity; a plain Activity is enough here.
        val pageActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = AppWebView(pageActivity)
        web.loadUrl("https://task.example/invite")
        // The bridge comes back as an Object, so jsbridge is called by reflection with the JSON a
        // page would send.
        val xblocal = shadowOf(web).getJavascriptInterface("xblocal")
        xblocal.javaClass.getMethod("jsbridge", String::class.java)
            .invoke(xblocal, """{"method":"share","params":{"url":"https://news.example/s","dest":"other"},"callback":"cb"}""")
        // Idling runs the posted routing, which starts the share sheet.
        shadowOf(Looper.getMainLooper()).idle()

        val sheetIntent = shadowOf(app).nextStartedActivity
        assertEquals(ShareDialogActivity::class.java.name, sheetIntent.component!!.className)
        val sheet = Robolectric.buildActivity(ShareDialogActivity::class.java, sheetIntent).setup().get()
        ShareAction(sheet).invoke(ShareTarget.System)

        val chooser = shadowOf(sheet).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://news.example/s", send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(sheet.isFinishing)

        shadowOf(Looper.getMainLooper()).idle()
        // The callback uses the request's name "cb", and result "1" reports the share as sent.
        assertEquals("javascript:cb('{\"ret\":0,\"msg\":\"\",\"params\":{\"result\":\"1\"}}')", shadowOf(web).lastLoadedUrl)
    }
}
