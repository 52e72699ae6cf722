/*
 * Runs the related-list loader against a BackendServer started per test. setUp gives the support
 * library an application context and sets torsaria.backend to the server's URL before the test
 * builds its repository. RecommendDataLoader then fills the view model for item 101, and the ids
 * must be 102 and 103 in that order.
 */
package com.torsaria.app.ui.screen.video

import android.app.Application
import com.torsaria.app.repository.NewsRepository
import com.torsaria.stub.BackendServer
import com.torsaria.support.SupportConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The detail page's related list: the stand-in's recommendations for the item shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoDetailViewModelTest {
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
    fun relatedListLoadsWithoutTheShownItem() = runBlocking {
        val model = VideoDetailViewModel(NewsRepository())
        // Runs inside runBlocking, so the list is read only after load returns.
        RecommendDataLoader(model, 101L, "0").load()
        assertEquals(listOf(102L, 103L), model.getNewsList().map { it.contentId })
    }
}
