/*
 * Hosts VlogGrid in a bare ComponentActivity, with the servers ScreenNodes starts. The test taps
 * one vlog and checks that the started intent targets VlogActivity and carries vlog 302 as its
 * "vlog" extra. It then builds VlogActivity from that same intent and checks that the pager's
 * current page is vlog 302, not merely that the vlog is in its list.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.VlogActivity
import com.torsaria.app.ui.screen.video.ScreenNodes
import com.torsaria.app.ui.screen.video.ScreenNodes.click
import com.torsaria.app.ui.screen.video.ScreenNodes.text
import com.torsaria.app.ui.screen.video.ScreenNodes.waitFor
import com.torsaria.stub.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The short-video grid opens the vertical pager at the tapped vlog. */
@RunWith(RobolectricTestRunner::class)
class VlogGridTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = ScreenNodes.startServers()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun gridTapOpensThePagerAtThatVlog() {
        val model = VlogListViewModel()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { VlogGrid(model) }
        // Waiting for the first title ensures the grid has loaded before the tap target is looked
        // for.
        waitFor(host) { it.text?.contains("Cat meets dog") == true }
        // A node showing the title need not carry the click action itself, so the match also
        // requires OnClick. click() then idles five frames, so the started intent is recorded
        // before it is read.
        waitFor(host) { it.text?.contains("One minute pasta") == true && SemanticsActions.OnClick in it.config }.click()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VlogActivity::class.java.name, intent.component?.className)
        assertEquals(302L, intent.getParcelableExtra<NewsBean>("vlog")!!.contentId)

        val pager = Robolectric.buildActivity(VlogActivity::class.java, intent).setup().get()
        waitFor(pager) { it.text?.contains("One minute pasta") == true }
        // currentPage indexes vlogs, so this checks the position the pager opened at.
        val state = pager.viewModel.getViewState()
        assertEquals(302L, state.vlogs[state.pageState.currentPage].contentId)
    }
}
