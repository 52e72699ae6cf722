/*
 * Tests Home's ad start, its JavaScript reward-cache check and the native ad slot on an article
 * page. The backend, stats, ad and offerwall servers are started once for the class, and their
 * addresses are put in system properties before any activity exists. setUp reposts Compose frames
 * before each test. home() sets a user id and builds HomeActivity. js sends one bridge call to an
 * AppWebView and parses the javascript: URL the app loads in reply. adStat searches every stats
 * package received for an event on a unit. SlotAd puts ads with a fixed readiness into AdManager's
 * reward slots.
 */
package com.torsaria.app.component

import android.app.Activity
import android.os.Looper
import android.view.View
import com.fenreria.sdk.interactive.InteractiveAd
import com.fenreria.stub.AdServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.web.AppWebView
import com.torsaria.fenreria.AdHolder
import com.torsaria.fenreria.AdListener
import com.torsaria.fenreria.AdManager
import com.torsaria.fenreria.BaseAd
import com.torsaria.stub.BackendServer
import com.torsaria.stub.StatServer
import com.xb.stub.OfferwallServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import com.torsaria.app.ComposeFrames

/** Home's ad and offerwall start, its JS reward-cache check, and the article page's native ad slot, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeAdsTest {
    companion object {
        lateinit var backend: BackendServer
        lateinit var stats: StatServer
        lateinit var ads: AdServer
        lateinit var offerwall: OfferwallServer

        /**
         * Set once for the whole class, because every test's Home reads these addresses.
         */
        @BeforeClass @JvmStatic
        fun up() {
            backend = BackendServer.start()
            System.setProperty("torsaria.backend", backend.baseUrl)
            stats = StatServer.start(0)
            ads = AdServer.start(0)
            System.setProperty("fenreria.host", ads.base())
            offerwall = OfferwallServer.start(0)
            System.setProperty("offerwall.server", offerwall.baseUrl())
        }

        @AfterClass @JvmStatic
        fun down() {
            backend.stop(); stats.stop(); ads.stop(); offerwall.stop()
        }
    }

    @Before
    fun setUp() = ComposeFrames.repost()

    /**
     * Checks first, then idles and sleeps: up to 1500 rounds of 20 ms, about 30 s of real time.
     * The final assert reports a condition that never held.
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(1500) {
            if (cond()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(cond())
    }

    private fun home(): HomeActivity {
        // The user id is set before Home is built.
        AuthConfig.uid = "u-home"
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** The page calls window.xblocal.jsbridge(json); the answer is the javascript: url loaded next. */
    private fun js(web: AppWebView, method: String, params: String): JsonObject {
        web.loadUrl("https://task.example/center")
        // The bridge object is called by reflection, because only its name "xblocal" and its
        // jsbridge(String) method are relied on here.
        val xblocal = shadowOf(web).getJavascriptInterface("xblocal")
        xblocal.javaClass.getMethod("jsbridge", String::class.java).invoke(xblocal,
            """{"method":"$method","params":$params,"callback":"cb"}""")
        // The reply is complete once the last loaded URL calls the callback named "cb".
        waitFor { shadowOf(web).lastLoadedUrl.startsWith("javascript:cb(") }
        // Captures the text between "javascript:cb('" and the closing "')". For example,
        // javascript:cb('{"ret":0}') gives {"ret":0}.
        val body = Regex("^javascript:cb\\('(.*)'\\)$").find(shadowOf(web).lastLoadedUrl)!!.groupValues[1]
        return JsonParser.parseString(body).asJsonObject
    }

    /**
     * Flattens the stats arrays of all packages. An entry matches when event and data.unitid are
     * both equal to the given values; an entry without either field does not match.
     */
    private fun adStat(event: String, unit: String) = stats.received().flatMap { it.getAsJsonArray("stats") }
        .map { it.asJsonObject }.any { it["event"]?.asString == event && it["data"].asJsonObject["unitid"]?.asString == unit }

    @Test
    fun homeStartsTheOfferwallAndShowsThePopupBannerOnceTheAdSdkIsReady() {
        val activity = home()
        // Offerwall ready, ad SDK ready, then the interactive ad loaded, in that order, before the
        // bridge is asked to show the banner.
        waitFor { AppConfigRepository.isOfferwallReady.value }
        waitFor { AppConfigRepository.isFenreriaReady.value }
        waitFor { (AdHolder.instance.coreAd?.ad as InteractiveAd?)?.isReady() == true }
        // ret 0 is the answer that means the show was accepted.
        assertEquals(0, js(AppWebView(activity), "showPopupBannerAd", "{}")["ret"].asInt)
        // The banner's impression is reported under unit "2027".
        waitFor { adStat("ad_imp", "2027") }
    }

    /** An ad in a reward slot whose readiness the test sets. */
    class SlotAd(private val ready: Boolean) : BaseAd() {
        override fun createAd(context: android.content.Context, unitId: String, listener: AdListener) {}
        override fun loadSelfAd() {}
        override fun showAd() = false
        override fun isAdLoad() = ready
        override fun isAdReady() = ready
        override fun destroyAd() {}
        override fun getAdView(activity: Activity?): View? = null
        override fun getAdType() = "MAX_REWARD"
        override fun getAdSource() = "MAX"
    }

    @Test
    fun jsRewardCacheCheckAnswersFromTheRewardSlots() {
        val activity = home()
        val web = AppWebView(activity)
        // Reads params.havecache from the bridge's reply.
        fun havecache(adType: String) =
            js(web, "isCachedRewardedVideo", """{"ad_type":"$adType"}""")["params"].asJsonObject["havecache"].asBoolean
        val slots = AdManager.getInstance()
        // MAX serves nothing here: the slots Home preloaded are not ready
        assertEquals(false, havecache("all"))
        // A ready primary slot alone makes "all" true, while "other" stays false until the
        // secondary slot is ready.
        slots.primaryAd = SlotAd(true)
        assertEquals(true, havecache("all"))
        // "other" asks the secondary slot only
        assertEquals(false, havecache("other"))
        slots.secondaryAd = SlotAd(true)
        assertEquals(true, havecache("other"))
    }

    @Test
    @Config(qualifiers = "w320dp-h1400dp") // a screen tall enough that the slot below the article is on it
    fun articleDetailShowsTheNativeAdAndATapOpensItsLandingPage() {
        // Home is started first and serves as the context for the article intent.
        val intent = NewsDetailActivity.createIntent(home(), NewsBean(contentId = 5, link = "https://news.example/a/5"))
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        // the ad's view is laid out in the slot: the app's ad_imp stat
        waitFor { adStat("ad_imp", "YOUR_ARTICLE_BOTTOM_UNIT_ID") }
        // a tap on the ad (its title's row takes the click) opens the ad's landing page; the ad's own click and impression trackers arrive
        val title = ArrayList<View>().also { detail.window.decorView.findViewsWithText(it, "Ad YOUR_ARTICLE_BOTTOM_UNIT_ID", View.FIND_VIEWS_WITH_TEXT) }.single()
        (title.parent as View).performClick()
        // The landing page is opened as a URL under the ad server's base.
        assertEquals("${ads.base()}/landing.html", shadowOf(detail).nextStartedActivity?.dataString)
        waitFor { ads.trackerHits.any { it.startsWith("/t/click?ad=") } }
        // Takes everything after the first "=" of the click tracker path, which is the ad's id.
        val ad = ads.trackerHits.first { it.startsWith("/t/click?ad=") }.substringAfter("=")
        // The "&" after the id keeps an id such as 1 from matching an impression for 12.
        waitFor { ads.trackerHits.any { it.startsWith("/t/imp?ad=$ad&") } }
        // The app's own click stat for the unit arrives too.
        waitFor { adStat("ad_click", "YOUR_ARTICLE_BOTTOM_UNIT_ID") }
    }
}
