/*
 * These tests check FeedsViewModel against BackendServer by sending intents and reading its
 * uiState for the "For You" tab. The ids helper idles the main looper until that tab's entry has
 * finished refreshing and loading, then returns its content ids.
 */
package com.torsaria.app.ui.screen.news

import android.app.Application
import android.os.Looper
import com.torsaria.app.bean.CidValue
import com.torsaria.app.repository.NewsRepository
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

/** The news feed's data: pinned slides and the first page on tab selection, the next page appended. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedsViewModelTest {
    private lateinit var server: BackendServer
    private val forYou = CidValue("0", "For You")

    @Before
    fun setUp() {
        SupportConfig.instance.mContext = RuntimeEnvironment.getApplication()
        server = BackendServer.start()
        System.setProperty("torsaria.backend", server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    private fun FeedsViewModel.ids(): List<Long> {
        // Up to 750 rounds of 20 ms; it stops early once refreshState is 0 and contentState is
        // 100.
        for (i in 0 until 750) {
            shadowOf(Looper.getMainLooper()).idle()
            val data = uiState.feedsMap[forYou.id]
            if (data != null && data.refreshState == 0 && data.contentState == 100) break
            Thread.sleep(20)
        }
        // getValue throws if the tab still has no entry once the wait ends.
        return uiState.feedsMap.getValue(forYou.id).newsList.map { it.contentId }
    }

    @Test
    fun tabSelectionLoadsPinsAndFirstPageAndMoreIsAppended() {
        val model = FeedsViewModel(NewsRepository())
        model.handleEvent(FeedsIntent.InitTab(listOf(forYou, CidValue("5", "Sports"))))
        model.handleEvent(FeedsIntent.LoadPage(forYou))
        assertEquals(listOf(101L, 102L), model.ids())
        assertEquals(listOf("s1"), model.uiState.feedsMap.getValue(forYou.id).pinned?.slides?.map { it.id })
        model.handleEvent(FeedsIntent.LoadMore(forYou))
        // Lets LoadMore change the state first, so ids() does not return on the already settled
        // two-item page.
        Thread.sleep(50)
        assertEquals(listOf(101L, 102L, 103L), model.ids())
    }
}
