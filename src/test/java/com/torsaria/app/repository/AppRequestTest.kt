/*
 * These tests exercise the app's request path against BackendServer inside runBlocking.
 * Repositories and ApiClient calls report through onSuccess and onFailure blocks, and the tests
 * collect those results into locals. setUp gives SupportConfig the application context and points
 * the backend property at a fresh server. tearDown stops the server and clears the property.
 */
package com.torsaria.app.repository

import android.app.Application
import com.fenreria.sdk.ImageLoader2
import com.torsaria.app.bean.ConfigBean
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.RewardBean
import com.torsaria.app.net.ApiClient
import com.torsaria.authentication.net.AuthRepository
import com.torsaria.stub.BackendServer
import com.torsaria.support.SupportConfig
import com.torsaria.support.net.BaseRepository
import com.torsaria.support.utils.PrefDelegate
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app client's signed, encrypted request path against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRequestTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        SupportConfig.instance.mContext = RuntimeEnvironment.getApplication()
        server = BackendServer.start()
        System.setProperty("torsaria.backend", server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("torsaria.backend")
    }

    @Test
    fun configLoads() = runBlocking {
        var config: ConfigBean? = null
        // The result callbacks come first; the trailing lambda makes the actual service call with
        // the common parameters added.
        BaseRepository().executeHttp({ onSuccess { config = it } }) {
            ApiClient.getService().initConfig(ImageLoader2.addBaseParams(hashMapOf("cids" to "")))
        }
        assertEquals(listOf("For You", "Sports"), config!!.cids.recommend.default.map { it.name })
        assertEquals(3, config!!.push!!.nogroupMaxCnt)
    }

    @Test
    fun feedPagesAndCaches() = runBlocking {
        val repository = NewsRepository()
        val pages = ArrayList<List<NewsBean>>()
        repository.getNewsData("0", false, "0", 1) { onSuccess { pages += it } }
        repository.getNewsData("0", false, "1", 1) { onSuccess { pages += it } }
        // Page "0" holds two articles and page "1" one, each call yielding one list.
        assertEquals(listOf(listOf(101L, 102L), listOf(103L)), pages.map { p -> p.map { it.contentId } })
        assertEquals("City opens new library", pages[0][0].title)
        // The cache holds the last page fetched, not the pages joined together.
        assertEquals(pages[1], repository.getCachedNews("0"))
    }

    @Test
    fun unlockPullGetsNotificationsNotPushedBefore() = runBlocking {
        val repository = NotifyRepository()
        val pulls = ArrayList<List<Long>>()
        repeat(2) {
            repository.request({ onSuccess { list -> pulls += list.map { it.contentId } } }) {
                NotifyFetchLambda(hashMapOf("pull_notify_scene" to "unlock"))
            }
        }
        // The same unlock scene asked twice gets different articles, so the server remembers what
        // it already returned.
        assertEquals(listOf(listOf(101L, 102L), listOf(103L, 501L)), pulls)
    }

    @Test
    fun readingRewardPaysOncePerArticle() = runBlocking {
        // Bound to the "uid" preference, so the uid from register is stored where the request
        // layer can send it.
        var uid by PrefDelegate("uid", "")
        AuthRepository().register(hashMapOf("fcm_token" to "")) { onSuccess { uid = it.uid } }
        val answers = ArrayList<RewardBean?>()
        var failures = 0
        repeat(2) {
            BaseRepository().executeHttp({ onSuccess { answers += it }; onFailure { failures++ } }) {
                ApiClient.getService().claimReadingReward(ImageLoader2.addBaseParams(hashMapOf("content_id" to 101L)))
            }
        }
        // Two claims for article 101: the first pays a bonus of 10, and the second ends in
        // onFailure, so only one answer is recorded.
        assertEquals(10, answers.single()!!.bonus!!.displayValue)
        assertEquals(1, failures)
        // The server credited the coins once, matching the single successful answer.
        assertEquals(10L, server.coinsOf(uid))
    }

    @Test
    fun badAnswerOrNoServerReachesFailure() = runBlocking {
        val mock = MockWebServer()
        mock.enqueue(MockResponse().setResponseCode(500).setBody("oops"))
        mock.start()
        val failed = ArrayList<Boolean>()
        // Two ways to fail: a 500 with a non-JSON body, and a local port where nothing listens.
        for (backend in listOf(mock.url("/").toString(), "http://127.0.0.1:1")) {
            System.setProperty("torsaria.backend", backend)
            var success: List<NewsBean>? = null
            NewsRepository().getContentRecommend(101L, "0") { onSuccess { success = it }; onFailure { failed += true } }
            assertNull(success)
        }
        mock.shutdown()
        // Each backend must reach onFailure exactly once and never onSuccess.
        assertEquals(2, failed.size)
    }
}
