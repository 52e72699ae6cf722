/*
 * Tests the JavaScript bridge that AppWebView exposes as "xblocal". Each call invokes its jsbridge
 * method by reflection with a JSON request naming a method, its params and a callback. The reply
 * is read back as the javascript:cb('...') URL the view loads next. Covered are: userInfo for the
 * stored user, which a page on another domain does not get; toast; the codes for an unknown method
 * and a failing one; openUrlInSide through ActionController; a rewarded video whose reward the
 * backend refuses.
 */
package com.torsaria.authentication.web

import android.app.Activity
import android.os.Looper
import com.fenreria.sdk.AssetCache
import com.fenreria.sdk.core.FenreriaSdk
import com.fenreria.sdk.rewardedvideo.RewardedVideoCacheActivity
import com.fenreria.stub.AdServer
import com.google.gson.JsonParser
import com.torsaria.app.component.WebActivity
import com.torsaria.app.util.RewardAdHelper
import com.torsaria.app.util.RouteUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.fenreria.AdManager
import com.torsaria.fenreria.AdType
import com.torsaria.fenreria.BaseAd
import com.torsaria.fenreria.RetryAdListener
import com.torsaria.fenreria.bean.RewardRequestData
import com.torsaria.stub.BackendServer
import com.torsaria.support.utils.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppJsProviderTest {

    /**
     * Every bridge call starts on this page; userInfo is answered here but not after a link to
     * another domain.
     */
    private val page = "https://task.example/center"

    /** The page calls window.xblocal.jsbridge(json), or the page of a link it followed in place does. */
    private fun bridge(json: String, followed: String? = null): AppWebView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = AppWebView(activity)
        web.loadUrl(page)
        // Loading a second URL moves the view to that page, so the call then comes from the
        // followed page.
        followed?.let { web.loadUrl(it) }
        // The shadow keeps the objects added as JavaScript interfaces, so the page's object is
        // fetched by name and its jsbridge invoked as the page would.
        val xblocal = shadowOf(web).getJavascriptInterface("xblocal")
        xblocal.javaClass.getMethod("jsbridge", String::class.java).invoke(xblocal, json)
        // The reply is posted to the main looper, so the looper runs before the loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return web
    }

    /** The answer is the javascript: url loaded next. */
    private fun call(json: String) = answer(bridge(json))

    /**
     * If the last URL is not javascript:cb('...'), find gives null and !! fails the test. The
     * captured text is parsed as one JSON object.
     */
    private fun answer(web: AppWebView): com.google.gson.JsonObject {
        val reply = shadowOf(web).lastLoadedUrl
        val body = Regex("^javascript:cb\\('(.*)'\\)$").find(reply)!!.groupValues[1]
        return JsonParser.parseString(body).asJsonObject
    }

    @Test
    fun userInfoAnswersTheStoredUser() {
        AuthConfig.uid = "u42"
        AuthConfig.loginToken = "tok-42"
        val reply = call("""{"method":"userInfo","params":{},"callback":"cb"}""")
        // ret 0 marks success. The uid is answered both as params.uid and as the nested user's id.
        assertEquals(0, reply["ret"].asInt)
        assertEquals("u42", reply["params"].asJsonObject["uid"].asString)
        assertEquals("tok-42", reply["params"].asJsonObject["login_token"].asString)
        assertEquals("u42", reply["params"].asJsonObject["user"].asJsonObject["id"].asString)
        // A page of another domain, reached by a link, gets no answer.
        val elsewhere = "https://ads.example/landing"
        // With no answer sent, the last loaded URL is still the followed page.
        assertEquals(elsewhere, shadowOf(bridge("""{"method":"userInfo","params":{},"callback":"cb"}""", elsewhere)).lastLoadedUrl)
    }

    @Test
    fun toastShowsAndUnknownMethodIsAnswered() {
        val toast = call("""{"method":"toast","params":{"text":"hello"},"callback":"cb"}""")
        assertEquals(0, toast["ret"].asInt)
        assertEquals("hello", ShadowToast.getTextOfLatestToast())

        val unknown = call("""{"method":"noSuchMethod","params":{},"callback":"cb"}""")
        // Unknown methods get ret 10 with this message; a method that throws on its input gets 11,
        // as below.
        assertEquals(10, unknown["ret"].asInt)
        assertEquals("method not found.", unknown["msg"].asString)

        // A method that fails on its input is answered too.
        assertEquals(11, call("""{"method":"openDeeplink","params":{},"callback":"cb"}""")["ret"].asInt)
    }

    @Test
    fun openUrlInSideOpensTheWholeLinkInAWebActivity() {
        // The host wires the page's links to the router, as HomeActivity does.
        ActionController.setAction(ActionController.AuthAction({ ctx, url -> RouteUtil.routeTo(ctx, url) }, {}, {}, {}, {}, {}))
        val link = "https://news.example/a?id=1&from=task"
        bridge("""{"method":"openUrlInSide","params":{"url":"$link","title":"t"},"callback":"cb"}""")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        // The link arrives with its whole query, both id and from.
        assertEquals(link, opened.getStringExtra("link"))
    }

    @Test
    fun rewardedVideoWhoseRewardIsRefusedIsAnsweredWithAFailure() {
        // Started in the test itself and stopped in finally, so a failing assertion still stops
        // both servers.
        val backend = BackendServer.start()
        val ads = AdServer.start(0)
        try {
            System.setProperty("torsaria.backend", backend.baseUrl)
            System.setProperty("fenreria.host", ads.base())
            val app = RuntimeEnvironment.getApplication()
            // the SDK follows this application's activities, not those of the test NewsApp first set it up for
            FenreriaSdk.Holder.INSTANCE.context = null
            FenreriaSdk.Holder.INSTANCE.init(app)
            FenreriaSdk.Holder.INSTANCE.initialized = false
            AssetCache.instance = null
            val manager = AdManager.getInstance()
            // Loads a Fenreria rewarded ad as the manager's primary ad under the placement "task",
            // the same placement the bridge call asks for.
            manager.primaryAd = BaseAd.createAdOfType(AdType.FENRERIA_REWARD)!!.apply {
                createAd(app, "task", "rewarded", RetryAdListener(manager, "task", "rewarded"))
                loadAd()
            }
            // Waits until the manager reports the ad ready before the page asks for it.
            await { manager.isAdReady() }
            // The host shows the page's reward ads, as HomeActivity does.
            ActionController.setAction(ActionController.AuthAction({ _, _ -> }, {}, {
                RewardAdHelper.showRewardAd(JsonUtil.gson.fromJson(it, RewardRequestData::class.java))
            }, {}, {}, {}))
            AuthConfig.uid = "nobody" // a user the backend does not know: it refuses the reward
            val web = bridge("""{"method":"rewardedVideo2","params":{"callbackUrl":"${backend.baseUrl}/v1/ad/reward_callback","callbackInfo":"","placement":"task"},"callback":"cb"}""")
            // The intent the app just started is the ad's video activity; building it from that
            // intent shows the video.
            val video = Robolectric.buildActivity(RewardedVideoCacheActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // Firing the completion listener by hand ends playback; the activity is then paused,
            // stopped and destroyed as when the user leaves it.
            shadowOf(video.get().videoView).onCompletionListener.onCompletion(null)
            video.pause().stop().destroy()
            // The reply comes only after the backend's refusal, so the test polls until a
            // javascript: URL is loaded.
            await { shadowOf(web).lastLoadedUrl.startsWith("javascript:") }
            val reply = answer(web)
            assertEquals(11, reply["ret"].asInt)
            assertEquals("show_fail", reply["msg"].asString)
        } finally {
            backend.stop()
            ads.stop()
        }
    }

    /**
     * Runs the main looper and sleeps 20 ms between checks, up to 1500 rounds or about 30 s. The
     * final assertTrue fails the test if done never became true.
     */
    private fun await(done: () -> Boolean) {
        repeat(1500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
