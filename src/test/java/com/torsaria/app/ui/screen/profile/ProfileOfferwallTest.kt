/*
 * Checks the profile screen's offerwall card against a running OfferwallServer. The test logs in
 * by phone and starts home pointed at that server. It then opens offers 1 and 2 and posts a
 * completion for offer 2 over plain HTTP, and only then opens the profile. The card must list two
 * apps with their rewards and leave out "Try Quick Loans". Its two "1" texts are one offer in
 * progress and one finished.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.app.component.ScreenDriver
import com.torsaria.authentication.AuthConfig
import com.xb.stub.OfferwallServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileOfferwallTest : ScreenDriver() {

    @Test
    fun theOfferwallCardShowsProgressAndTheOfferList() {
        val offerwall = OfferwallServer.start(0)
        phoneLogin("5550100")
        val home = startHome(offerwall)
        // the user opens offers 1 and 2; the advertiser reports offer 2 done
        val user = "newsreader:" + AuthConfig.uid
        OkHttpClient().run {
            for (path in listOf("/offer/1?user=$user", "/offer/2?user=$user", "/postback?user=$user&offer=2")) {
                // Each response is closed at once, since only the server's record of the call
                // matters.
                newCall(Request.Builder().url(offerwall.baseUrl() + path).build()).execute().close()
            }
        }
        openProfile(home)
        // The list loads after the profile opens, so the test waits for its last expected entry
        // before reading the texts once.
        waitFor { "Install Star Chat" in texts(home) }
        val shown = texts(home)
        assertTrue(shown.containsAll(listOf("Play Block Puzzle", "+500", "Install Star Chat", "+300")))
        assertFalse("Try Quick Loans" in shown)
        // in progress 1, finished 1
        assertEquals(2, shown.count { it == "1" })
        offerwall.stop()
    }
}
