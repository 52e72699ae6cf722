package com.torsaria.authentication.web

import android.app.Activity
import android.os.Looper
import com.google.gson.JsonParser
import com.torsaria.app.component.WebActivity
import com.torsaria.app.util.RouteUtil
import com.torsaria.authentication.AuthConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppJsProviderTest {

    private val page = "https://task.example/center"

    /** The page calls window.xblocal.jsbridge(json) */
    private fun bridge(json: String): AppWebView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = AppWebView(activity)
        web.loadUrl(page)
        val xblocal = shadowOf(web).getJavascriptInterface("xblocal")
        xblocal.javaClass.getMethod("jsbridge", String::class.java).invoke(xblocal, json)
        shadowOf(Looper.getMainLooper()).idle()
        return web
    }

    /** The answer is the javascript: url loaded next. */
    private fun call(json: String): com.google.gson.JsonObject {
        val reply = shadowOf(bridge(json)).lastLoadedUrl
        val body = Regex("^javascript:cb\\('(.*)'\\)$").find(reply)!!.groupValues[1]
        return JsonParser.parseString(body).asJsonObject
    }

    @Test
    fun userInfoAnswersTheStoredUser() {
        AuthConfig.uid = "u42"
        AuthConfig.loginToken = "tok-42"
        val reply = call("""{"method":"userInfo","params":{},"callback":"cb"}""")
        assertEquals(0, reply["ret"].asInt)
        assertEquals("u42", reply["params"].asJsonObject["uid"].asString)
        assertEquals("tok-42", reply["params"].asJsonObject["login_token"].asString)
        assertEquals("u42", reply["params"].asJsonObject["user"].asJsonObject["id"].asString)
    }

    @Test
    fun toastShowsAndUnknownMethodIsAnswered() {
        val toast = call("""{"method":"toast","params":{"text":"hello"},"callback":"cb"}""")
        assertEquals(0, toast["ret"].asInt)
        assertEquals("hello", ShadowToast.getTextOfLatestToast())

        val unknown = call("""{"method":"noSuchMethod","params":{},"callback":"cb"}""")
        assertEquals(10, unknown["ret"].asInt)
        assertEquals("method not found.", unknown["msg"].asString)
    }

    @Test
    fun openUrlInSideOpensTheWholeLinkInAWebActivity() {
        // The host wires the page's links to the router, as HomeActivity does.
        ActionController.setAction(ActionController.AuthAction({ ctx, url -> RouteUtil.routeTo(ctx, url) }, {}, {}, {}, {}, {}))
        val link = "https://news.example/a?id=1&from=task"
        bridge("""{"method":"openUrlInSide","params":{"url":"$link","title":"t"},"callback":"cb"}""")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        assertEquals(link, opened.getStringExtra("link"))
    }
}
