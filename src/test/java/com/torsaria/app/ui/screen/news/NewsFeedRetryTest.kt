/*
 * This test checks that a feed which fails to load offers a retry. HomeHarness gets a block that
 * stops the server, so the first feed load fails. A new server on the same port keeps the app's
 * backend address valid, and a tap on the retry view loads the feed.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.torsaria.app.component.HomeHarness
import com.torsaria.stub.BackendServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A feed the server can't give shows the retry view; a tap on it loads the feed once the server is back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h300dp")
class NewsFeedRetryTest {
    @Test
    fun failedFirstLoadShowsTheRetryViewAndRetryLoads() {
        var backend = BackendServer.start()
        val port = backend.port
        with(HomeHarness(backend) { backend.stop() }) {
            // The retry view is the only clickable node with no role and no text.
            fun retryView() = nodes().filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Role !in it.config && it.text().isEmpty() }
            assertTrue(waitFor { retryView().size == 1 })
            assertFalse(shows("City opens new library"))

            backend = BackendServer.start(port)
            retryView().single().click()
            assertTrue(waitFor { shows("City opens new library") })
        }
        backend.stop()
    }
}
