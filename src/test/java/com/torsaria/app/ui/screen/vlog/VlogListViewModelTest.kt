/*
 * Checks that a newly built VlogListViewModel loads on its own, with no event sent to it. The test
 * only polls isRefreshing, running the main looper between short sleeps. It then expects the
 * refresh to be over with vlogs 301 and 302 in order.
 */
package com.torsaria.app.ui.screen.vlog

import android.app.Application
import android.os.Looper
import com.torsaria.stub.BackendServer
import com.torsaria.support.SupportConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The short-video grid's data: the first page of the stand-in's short videos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VlogListViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        SupportConfig.instance.mContext = RuntimeEnvironment.getApplication()
        server = BackendServer.start()
        System.setProperty("torsaria.backend", server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun gridLoadsShortVideosOnStart() {
        val model = VlogListViewModel()
        // Up to 750 rounds of 20 ms, about 15 s. return@repeat skips only the rest of one round,
        // so once loading ends the remaining rounds pass without sleeping.
        repeat(750) {
            if (!model.getViewState().isRefreshing) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Fails here if refreshing was still on when the rounds ran out.
        assertFalse(model.getViewState().isRefreshing)
        assertEquals(listOf(301L, 302L), model.getViewState().vlogs.map { it.contentId })
    }
}
