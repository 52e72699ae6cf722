/*
 * Drives the offerwall SDK end to end against a local OfferwallServer, idling Robolectric's main
 * looper by hand so that posted callbacks run. The SDK object and the WebViewPool are singletons,
 * so setUp points a system property at a fresh server and empties the pool before each test.
 * offerPost builds its URL and body from the domain, contexts, publisher and user id that
 * showOfferwall leaves on the SDK, so showOfferwall must run first. Replies arrive as strings at
 * UserCallbackBridge or ListCallbackBridge, whose callbacks store a bean or a failure message in
 * reply. The page tests open WebActivity and call its WebViewClient and its XbOffWallJsBridge
 * object directly.
 */
package com.xb.xb_offerwall

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xb.stub.OfferwallServer
import com.xb.xb_offerwall.bean.OfferListBean
import com.xb.xb_offerwall.bean.OfferUserBean
import com.xb.xb_offerwall.callback.OfferListCallback
import com.xb.xb_offerwall.callback.OfferUserCallback
import com.xb.xb_offerwall.callback.StatusCallback
import com.xb.xb_offerwall.net.HttpClient
import com.xb.xb_offerwall.net.JsonRequest
import com.xb.xb_offerwall.net.ResponseParser
import com.xb.xb_offerwall.net.ResultCallback
import com.xb.xb_offerwall.webview.WebViewPool
import java.lang.ref.SoftReference
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// The SDK runs apart from the app's own Application class.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferwallTest {
    private lateinit var server: OfferwallServer
    private val sdk = OfferwallSdk.getInstance()

    @Before
    fun setUp() {
        server = OfferwallServer.start(0)
        // The tests expect the SDK's links to come from this base URL, as the first test checks
        // through sdk.link.
        System.setProperty("offerwall.server", server.baseUrl())
        // The pool keeps its application and idle views from one test to the next. Clearing them
        // keeps one test's views and setup out of the next test.
        WebViewPool.INSTANCE.application = null
        WebViewPool.INSTANCE.idleViews.clear()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("offerwall.server")
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Each round idles the main looper so callbacks posted to the main thread run, then sleeps
        // 10 ms. After 30 s the assertion below fails the test.
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(cond())
    }

    /** Runs showOfferwall as HomeActivity does and returns what the StatusCallback heard. */
    private fun showOfferwall(userId: String): String {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var heard: String? = null
        sdk.showOfferwall(activity, "newsreader", userId, "device-1", "api.sample-host.example", object : StatusCallback {
            override fun onStatus(state: Int, type: String?) { heard = "status $state" }
            override fun onRetry() { heard = "ready" }
        })
        waitFor { heard != null }
        return heard!!
    }

    @Test
    fun showOfferwallInitsAgainstTheServerAndReportsReadyThroughOnRetry() {
        // An empty user id is answered with status 1 rather than ready.
        assertEquals("status 1", showOfferwall(""))
        assertEquals("ready", showOfferwall("user-1"))
        assertEquals(server.baseUrl() + "/offerwall", sdk.link)
        // The domain is the host with its first label removed: api.sample-host.example gives
        // .sample-host.example.
        assertEquals(".sample-host.example", sdk.domain)
        assertEquals(RuntimeEnvironment.getApplication(), WebViewPool.INSTANCE.application)
        // the idle preloader registered by init keeps four views ready
        repeat(6) { Handler(Looper.getMainLooper()).post {}; shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(4, WebViewPool.INSTANCE.idleViews.size)
    }

    /**
     * Set by either callback: the bean with a null message on success, or null with the message on
     * failure.
     */
    private var reply: Pair<Any?, String?>? = null
    private val userCallback = object : OfferUserCallback {
        override fun onSuccess(bean: OfferUserBean) { reply = bean to null }
        override fun onFailed(msg: String?) { reply = null to msg }
    }
    private val listCallback = object : OfferListCallback {
        override fun onSuccess(bean: OfferListBean) { reply = bean to null }
        override fun onFailed(msg: String?) { reply = null to msg }
    }

    /** The useroffer_info / list POST as the profile screen sends it. */
    private fun offerPost(op: String, innerContext: Any?, bridge: ResultCallback<String>): Pair<Any?, String?> {
        // Cleared first so that waitFor waits for this request's answer and not the previous one.
        reply = null
        // The host is offer followed by the SDK's domain, so this needs showOfferwall to have run;
        // op is the last path segment.
        val request = JsonRequest("https://offer${sdk.domain}/api/ggw_offer/v1/$op")
        request.params["envContext"] = sdk.envContext
        request.params["innerContext"] = innerContext
        request.params["publisher"] = sdk.publisher
        request.params["userId"] = sdk.userId
        // The reply is parsed as a plain string and handed to the bridge, which then calls
        // userCallback or listCallback.
        HttpClient.post(request.url, request.toJson(), ResponseParser(String::class.java), bridge)
        waitFor { reply != null }
        return reply!!
    }

    /**
     * The callbacks are passed in SoftReferences; the test's fields keep them reachable while the
     * request runs.
     */
    private fun userInfo(inner: Any? = sdk.innerContext) =
        offerPost("useroffer_info", inner, UserCallbackBridge(sdk, SoftReference(userCallback)))

    private fun offerList() =
        (offerPost("list", sdk.innerContext, ListCallbackBridge(sdk, SoftReference(listCallback))).first as OfferListBean).offers

    @Test
    fun offerProgressAndListComeFromTheServer() {
        showOfferwall("user-2")
        val offers = offerList()
        assertEquals(listOf(500L, 1200L, 300L), offers.map { it.coin })
        assertTrue(offers[0].logoImageUrl.endsWith("/logo/1.png"))
        // a tap opens the offer link: the offer is in progress; the advertiser's postback completes another
        val http = HttpClient.client
        http.newCall(Request.Builder().url(offers[0].link).build()).execute().close()
        http.newCall(Request.Builder().url(offers[1].link).build()).execute().close()
        // The postback names the user as newsreader:user-2, which joins the publisher and the user
        // id that showOfferwall was given.
        http.newCall(Request.Builder().url(server.baseUrl() + "/postback?user=newsreader:user-2&offer=2").build()).execute().close()
        val infos = (userInfo().first as OfferUserBean).infos
        // Two opened links and one postback leave one offer in progress and one complete.
        assertEquals(1, infos.progress_num)
        assertEquals(1, infos.complete_num)
        assertTrue(infos.progress_Link.endsWith("/offerwall?tab=progress"))
        // The list now holds two offers, where it held three before.
        assertEquals(listOf("Play Block Puzzle", "Install Star Chat"), offerList().map { it.title })
        // a stale session is refused and reported as a failure
        val refused = userInfo(JsonParser.parseString("{\"session\":\"old\"}"))
        assertEquals(null to "response code: 401", refused)
    }

    private fun openPage(): WebActivity {
        val intent = WebActivity.createIntent(RuntimeEnvironment.getApplication(), server.baseUrl() + "/offerwall")
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    @Test
    fun pageLinksAndDirectBridgeMethodsRoute() {
        val activity = openPage()
        val webView = activity.webView
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The WebViewClient must take over each of these links rather than let the page load it.
        fun route(url: String) = assertTrue(shadowOf(webView as WebView).webViewClient.shouldOverrideUrlLoading(webView, url))

        route("https://cdn.example/files/game.apk")
        // nextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the route just before it.
        assertEquals("https://cdn.example/files/game.apk", app.nextStartedActivity.dataString)
        route("intent://scan/#Intent;scheme=zxing;package=com.example.none;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffallback;end")
        // The named package is not installed, so the percent-decoded browser_fallback_url is
        // loaded in the WebView instead.
        assertEquals("https://example.com/fallback", shadowOf(webView as WebView).lastLoadedUrl)
        route("xblocal://webview?opentype=0&url=https%3A%2F%2Fexample.com%2Fpage")
        // opentype 0 opens the url inside the app and passes it as an extra; opentype 1 below
        // sends it out as the intent's data.
        assertEquals("https://example.com/page", app.nextStartedActivity.getStringExtra("url"))
        route("xblocal://webview?opentype=1&url=https%3A%2F%2Fexample.com%2Ftab")
        assertEquals("https://example.com/tab", app.nextStartedActivity.dataString)
        route("xblocal://close")
        assertTrue(activity.isFinishing)
        route("market://details?id=com.example.blockpuzzle")
        val market = app.nextStartedActivity
        assertEquals("com.android.vending" to "market://details?id=com.example.blockpuzzle", market.`package` to market.dataString)
        // after a store link the next link still routes
        route("https://cdn.example/files/game.apk")
        assertEquals("https://cdn.example/files/game.apk", app.nextStartedActivity.dataString)

        val bridge = shadowOf(webView as WebView).getJavascriptInterface("XbOffWallJsBridge")
        // The bridge method is called by reflection, as the page would call it; type 2 with a
        // store link must start an ACTION_VIEW intent.
        bridge.javaClass.getMethod("openUrlOutSide", String::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(bridge, "https://play.google.com/store/apps/details?id=x", 2)
        assertEquals(Intent.ACTION_VIEW, app.nextStartedActivity.action)
    }

    @Test
    fun jsBridgeMethodsAnswerThePage() {
        // Set here because setUp clears it and the pool creates a view further down.
        WebViewPool.INSTANCE.application = RuntimeEnvironment.getApplication()
        val activity = openPage()
        val webView = activity.webView
        val bridge = shadowOf(webView as WebView).getJavascriptInterface("XbOffWallJsBridge")
        val jsbridge = bridge.javaClass.getMethod("jsbridge", String::class.java).apply { isAccessible = true }
        fun call(method: String, params: String): JsonObject? {
            // Reloading the page first replaces lastLoadedUrl, so a call that answers nothing
            // returns null and not the previous answer.
            webView.loadUrl(server.baseUrl() + "/offerwall")
            jsbridge.invoke(bridge, "{\"method\":\"$method\",\"params\":$params,\"callback\":\"cb\"}")
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView as WebView).lastLoadedUrl
            if (!js.startsWith("javascript:cb(")) return null
            // The argument is a JSON string literal that holds JSON, so it is parsed twice:
            // javascript:cb("{\"ret\":0}") gives the text {"ret":0}, which is then parsed as an
            // object.
            val arg = JsonParser.parseString(js.removePrefix("javascript:cb(").removeSuffix(")")).asString
            return JsonParser.parseString(arg).asJsonObject
        }

        val apps = call("getAppsInstalled", "{\"apps\":[{\"pkg_name\":\"${activity.packageName}\",\"dplink\":\"\"},{\"pkg_name\":\"com.example.none\",\"dplink\":\"\"}]}")!!
        // The results follow the order of the request: the app's own package is installed and
        // com.example.none is not.
        assertEquals(listOf(true, false), apps["params"].asJsonObject["apps"].asJsonArray.map { it.asJsonObject["installed"].asBoolean })
        assertEquals(0, call("toast", "{\"text\":\"hello\"}")!!["ret"].asInt)
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
        assertTrue(call("openOfferwallApp", "{\"xb_offer_id\":3,\"dplink\":\"starchat://open\"}")!!["params"].asJsonObject["result"].asBoolean)
        assertEquals("starchat://open", shadowOf(activity).nextStartedActivity.dataString)
        sdk.requestBody = JsonObject().apply { addProperty("publisher", "newsreader") }
        assertEquals(sdk.requestBody, call("reportConfig", "{}")!!["params"])
        // An unknown method answers ret 10, and a toast with no text answers ret 11.
        assertEquals(10, call("noSuchMethod", "{}")!!["ret"].asInt)
        assertEquals(11, call("toast", "{}")!!["ret"].asInt)

        // The alert answers only once a button is clicked, so the result of call is ignored here
        // and the answer is read after the click.
        call("alert", "{\"title\":\"Leave?\",\"button1\":\"OK\"}")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // clicked is -1, the value of DialogInterface.BUTTON_POSITIVE.
        assertEquals("javascript:cb(\"{\\\"ret\\\":0,\\\"msg\\\":\\\"\\\",\\\"params\\\":{\\\"clicked\\\":-1}}\")", shadowOf(webView as WebView).lastLoadedUrl)

        val idle = WebViewPool.INSTANCE.create(MutableContextWrapper(RuntimeEnvironment.getApplication()))
        // The link must load in this pushed idle view and not in the page itself.
        WebViewPool.INSTANCE.idleViews.push(idle)
        call("requestLink", "{\"link\":\"https://example.com/next-offer\"}")
        assertEquals("https://example.com/next-offer", shadowOf(idle as WebView).lastLoadedUrl)
    }
}
