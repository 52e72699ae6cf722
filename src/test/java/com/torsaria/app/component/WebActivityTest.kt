/*
 * Checks WebActivity's WebView behavior through Robolectric's WebView and activity shadows. It
 * covers the first load and its cookie, nested pages opened through the xblocal interface, the
 * file chooser's pick intent and answers, Back through history, and a store link with no store
 * installed. No page is fetched: the tests read lastLoadedUrl and call the chrome and view clients
 * that the activity installed. Each test builds a fresh activity after ComposeFrames.repost.
 */
package com.torsaria.app.component

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.torsaria.app.ComposeFrames
import org.junit.Before

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = ComposeFrames.repost()

    /**
     * setup takes the activity through create, start and resume, so the WebView has loaded its
     * link.
     */
    private fun launch(intent: Intent) = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

    @Test
    fun loadsTheLinkWithCookiesAndOpensNestedLinksWithoutThem() {
        val link = "https://news.example/page"
        val activity = launch(WebActivity.createIntent(app, "test", link, 0))
        val web = activity.webView!!
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        // The first link gets a cookie; the nested page below must get none.
        assertNotNull(CookieManager.getInstance().getCookie(link))
        // an https page's plain-http scripts are not run
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)

        // window.xblocal.openWebview(url) opens another WebActivity with other=true
        val xblocal = shadowOf(web).getJavascriptInterface("xblocal")
        val nestedLink = "https://other.example/next"
        xblocal.javaClass.getMethod("openWebview", String::class.java).invoke(xblocal, nestedLink)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        // The other=true extra is what marks the started activity as nested.
        assertTrue(next.getBooleanExtra("other", false))
        val nested = launch(next)
        assertEquals(nestedLink, shadowOf(nested.webView!!).lastLoadedUrl)
        assertNull(CookieManager.getInstance().getCookie(nestedLink))
    }

    @Test
    fun fileChooserPicksAnImage() {
        val activity = launch(WebActivity.createIntent(app, "test", "https://news.example/form", 0))
        val web = activity.webView!!
        var chosen: Array<Uri>? = null
        val params = fileInput("image/*")
        // The page's callback is answered only when the pick result comes back below.
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { chosen = it }, params)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")
        // The result's data Uri becomes the callback's one-element array.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(uri, chosen!!.single())

        // A picker that returns OK without an intent still answers the page, with null.
        var answered = false
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { answered = it == null }, params)
        // The result carries no intent at all, so the callback gets null.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertTrue(answered)

        // A file input without accept offers any type from the image collection.
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { }, fileInput(""))
        val any = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("*/*", any.type)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, any.data)
    }

    /**
     * Only the accept types vary. createIntent returns a bare Intent, so the ACTION_PICK intent
     * checked above is built by the activity itself.
     */
    private fun fileInput(accept: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(accept)
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent(): Intent = Intent()
    }

    @Test
    fun backWalksHistoryThenCloses() {
        val activity = launch(WebActivity.createIntent(app, "test", "https://news.example/a", 0))
        val web = shadowOf(activity.webView!!)
        // canGoBack decides the branch: true goes back one step, false finishes the activity.
        web.setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        web.setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storeLinkWithoutAStoreKeepsThePage() {
        val activity = launch(WebActivity.createIntent(app, "test", "https://news.example/offer", 0))
        // With activity checking on, startActivity throws when nothing resolves, as happens when
        // no store app is installed.
        shadowOf(app).checkActivities(true)
        val web = activity.webView!!
        // true means the client handled the market: URL, so the WebView does not load it and the
        // activity stays open.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "market://details?id=com.example.game"))
        assertFalse(activity.isFinishing)
    }
}
