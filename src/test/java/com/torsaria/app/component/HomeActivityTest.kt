/*
 * Home's shell is started through HomeHarness against a BackendServer that each test instance
 * starts. HomeHarness's waitFor returns false when it times out, so every wait is wrapped in
 * assertTrue. The test checks the five tabs from the config with the first one selected, that a
 * home link moves the selection to index 1, and that the first Back only shows a toast while the
 * second finishes Home.
 */
package com.torsaria.app.component

import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.util.RouteUtil
import com.torsaria.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The home shell: bottom tabs and categories from the config, xblocal://home?tab=X, double Back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h300dp")
class HomeActivityTest {
    private val backend = BackendServer.start()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun tabsComeFromTheConfigAHomeLinkSwitchesThemAndBackTwiceLeaves() = with(HomeHarness(backend)) {
        // The tabs and the "Sports" category come from the config the backend serves, so they
        // appear only after its answer.
        assertTrue(waitFor { bottomTabs().size == 5 && shows("Sports") })
        assertTrue(shows("For You"))
        assertTrue(bottomTabs()[0].config[androidx.compose.ui.semantics.SemanticsProperties.Selected])

        RouteUtil.routeTo(home, "xblocal://home?tab=video")
        assertTrue(waitFor { bottomTabs()[1].config[androidx.compose.ui.semantics.SemanticsProperties.Selected] })
        // The tab "video" is index 1, both in the bar and in the repository.
        assertEquals(1, AppConfigRepository.selectedTab)

        home.onBackPressed()
        // The first Back only warns, and the activity stays open.
        assertNotNull(ShadowToast.getLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
