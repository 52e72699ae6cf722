/*
 * Drives VlogViewModel through its events. SetVlog puts the given vlog first and loads the
 * server's vlogs after it. OnPageInit at page 0 of 1 then appends another page. ids() waits until
 * isLoadingMore is off, running the main looper, and only then reads the content ids.
 */
package com.torsaria.app.ui.screen.vlog

import android.app.Application
import android.os.Looper
import com.torsaria.app.bean.NewsBean
import com.torsaria.stub.BackendServer
import com.torsaria.support.SupportConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The short-video pager's data: the tapped vlog first, the stand-in's vlogs after it, more near the end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VlogViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        SupportConfig.instance.mContext = RuntimeEnvironment.getApplication()
        server = BackendServer.start()
        System.setProperty("torsaria.backend", server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    private fun VlogViewModel.ids(): List<Long> {
        // The looper is idled before the flag is tested, so work posted by the last event has run.
        // The loop gives up after 750 rounds, about 15 s.
        for (i in 0 until 750) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!isLoadingMore) break
            Thread.sleep(20)
        }
        return getViewState().vlogs.map { it.contentId }
    }

    @Test
    fun pagerOpensAtTappedVlogAndPreloadsNearTheEnd() {
        val model = VlogViewModel()
        model.onEvent(VlogViewModel.ViewEvent.SetVlog(NewsBean(contentId = 303L, itemType = 5)))
        assertEquals(listOf(303L, 301L, 302L), model.ids())
        model.onEvent(VlogViewModel.ViewEvent.OnPageInit(0, 1))
        // The appended page brings 303 again, so the list holds it twice: ids already shown are
        // not dropped.
        assertEquals(listOf(303L, 301L, 302L, 303L), model.ids())
    }
}
