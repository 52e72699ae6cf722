/*
 * These tests drive push handling under Robolectric: FCM data messages go into a fresh AppFms
 * service, and the posted notifications are read back through the NotificationManager shadow.
 * Stats uploads sent to StatServer are decoded into "action/source" pairs. Each test gets new
 * backend and stats servers, and the backend property is set before any request. NotifyController
 * is a shared singleton, so its show and request timestamps are reset in setUp; otherwise rate
 * limits from one test would carry into the next. Work moves from IO back to the main looper, so
 * every helper idles that looper and sleeps between checks.
 */
package com.torsaria.app.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.torsaria.app.R
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.bean.NotifyNews
import com.torsaria.app.component.HomeActivity
import com.torsaria.app.component.NewsDetailActivity
import com.torsaria.app.component.SplashActivity
import com.torsaria.app.receiver.SystemStateReceiver
import com.torsaria.app.repository.HomeRepository
import com.torsaria.authentication.AuthConfig
import com.torsaria.stub.BackendServer
import com.torsaria.stub.StatServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import java.time.Duration

/** Push: received, rate-limited, tapped and pulled on unlock, against the backend and stats stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PushNotifyTest {
    /**
     * Application context shared by the intents, receivers and services built in these tests.
     */
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * Its shadow lists every notification posted or still active, which is how the tests see what
     * was shown.
     */
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private lateinit var backend: BackendServer
    private lateinit var stats: StatServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
        // Stats uploads from the app land here; pushActions reads them back.
        stats = StatServer.start(0)
        // a device clock well past boot, and no push shown or pulled yet in this process
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        // With the clock moved ten minutes forward, a zero timestamp lies farther back than the
        // two- and five-minute windows the tests check.
        NotifyController.instance.lastShowTime = 0
        NotifyController.instance.lastRequestTime = 0
    }

    @After
    fun tearDown() {
        backend.stop()
        stats.stop()
    }

    /**
     * Each call builds a new AppFms instance. The extra pairs are spread after the defaults, and
     * mapOf keeps the last value for a repeated key, so an extra can override a default field.
     */
    private fun push(msgId: String, title: String, vararg extra: Pair<String, String>) {
        Robolectric.buildService(AppFms::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(mapOf("msg_id" to msgId, "title" to title, "text" to "body", "link" to "https://news.example/1", *extra))
                .build()
        )
    }

    /**
     * Polls up to 500 rounds of 20 ms, about ten seconds, and runs posted main-thread work each
     * round. It returns null on timeout, so a caller's !! fails the test.
     */
    private fun <T> waitFor(get: () -> T?): T? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Titles of the posted notifications (group summaries aside), waiting for the IO-then-main hand-over. */
    private fun posted(expected: Int): List<String> {
        // Kotlin infix "and" binds tighter than "==", so this keeps notifications whose
        // group-summary bit is clear.
        fun titles() = shadowOf(manager).allNotifications
            .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
            .map { shadowOf(it).contentTitle.toString() }
        // Returns early once the expected count is reached. Otherwise it waits the full 100 rounds
        // (about two seconds), so asking for more than should appear checks that nothing extra
        // arrives.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (titles().size >= expected) return titles()
            Thread.sleep(20)
        }
        return titles()
    }

    private fun pushActions(): List<String> {
        // Gives the app time to send its stats batches before they are read. Each received body's
        // "stats" array is flattened, and only "push" records are turned into action/source
        // strings.
        Thread.sleep(500)
        return stats.received().flatMap { it.getAsJsonArray("stats") }.map { it.asJsonObject }
            .filter { it["module"].asString == "push" }
            .map { it.getAsJsonObject("data").getAsJsonObject("log").let { l -> l["action"].asString + "/" + l["source"].asString } }
    }

    @Test
    fun receivedPushIsShownOnceInTwoMinutes() {
        push("m1", "First")
        assertEquals(listOf("First"), posted(1))
        push("m2", "Second")
        // Second comes inside the two-minute window, so it is dropped, and posted(2) still finds
        // only First after waiting.
        assertEquals(listOf("First"), posted(2))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        push("m3", "Third")
        // Sorted because the order in which the shadow lists notifications is not relied on.
        assertEquals(listOf("First", "Third"), posted(2).sorted())
        // received "1" for each, shown "5" for the two shown; source FCM "1"
        assertEquals(listOf("1/1", "1/1", "1/1", "5/1", "5/1"), pushActions().sorted())
    }

    @Test
    fun tappedNotificationOpensArticleThroughSplash() {
        val bean = NotifyBean(msgId = "m1", link = "https://news.example/7", news = NotifyNews(7, 0))
        // The tapped notification's target, carrying the bean the way the notification's intent
        // does.
        val intent = Intent(app, NotifyOpenComponent::class.java).putExtra("KEY_NOTIFY", bean)
        val activity = Robolectric.buildActivity(NotifyOpenComponent::class.java, intent).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        // The open component forwards to the splash rather than straight to the article, marks the
        // launch as from FCM and passes a NewsBean built from the pushed link and content id 7.
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals("fcm_launch", started.getStringExtra("launch_source"))
        val news = started.getParcelableExtra<NewsBean>("news")!!
        assertEquals("https://news.example/7" to 7L, news.link to news.contentId)
        assertTrue(activity.isFinishing)

        // a language was picked on an earlier start: the splash goes on to Home, which opens the pushed article
        AuthConfig.manualLanguage = "en"
        // The splash is built from the exact intent it was started with, so the launch source and
        // news extras reach it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, started).setup().get()
        val home = waitFor { shadowOf(splash).nextStartedActivity }!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        val homeActivity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        val detail = waitFor { shadowOf(homeActivity).nextStartedActivity }!!
        assertEquals(NewsDetailActivity::class.java.name, detail.component?.className)
        assertEquals(7L, detail.getParcelableExtra<NewsBean>("news")!!.contentId)
    }

    @Test
    fun unlockPullsNotificationsAtMostEveryFiveMinutes() {
        // A pull counted as just made puts the first unlock inside the five-minute window.
        NotifyController.instance.lastRequestTime = SystemClock.elapsedRealtime()
        val unlock = Intent(Intent.ACTION_USER_PRESENT)
        SystemStateReceiver().onReceive(app, unlock)
        // Waits the full two seconds to show that the first unlock posts nothing.
        assertEquals(0, posted(1).size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        SystemStateReceiver().onReceive(app, unlock)
        // the stand-in answers the two articles not pushed yet; one pull shows both
        assertEquals(2, posted(2).size)
        // The shown action is logged with source 2 for the unlock pull, unlike source 1 for FCM.
        assertTrue("5/2" in pushActions())
    }

    @Test
    fun pinnedNotificationShowsRefreshesAndCloses() {
        // the stand-in's config turns pinned pushes on
        runBlocking { HomeRepository().getConfig {} }
        // The extra key marks this push as pinned.
        push("p1", "Pinned", "ongoing_v4" to "1")
        fun pinned() = shadowOf(manager).activeNotifications.firstOrNull { it.isOngoing }
        val first = waitFor { pinned() }!!
        // Inflates the current pinned notification's RemoteViews on each call, so the text read
        // always comes from whatever notification is active now.
        fun view(id: Int): View = pinned()!!.notification.contentView.apply(app, FrameLayout(app)).findViewById(id)!!
        fun text() = (view(R.id.tv_notify_text) as TextView).text.toString()
        assertEquals(R.layout.layout_ongoing_notify, first.notification.contentView.layoutId)
        assertEquals("body", text())

        // the refresh button starts NotifyRefreshService, which shows the next article from v1/pin_refresh in place
        view(R.id.fl_refresh).performClick()
        // The click fired a service intent. Robolectric does not run it, so the test builds the
        // service from that intent and delivers one start command.
        val refresh = shadowOf(app as android.app.Application).nextStartedService
        Robolectric.buildService(NotifyRefreshService::class.java, refresh).create().startCommand(0, 1)
        val refreshed = waitFor { pinned()?.takeIf { text() != "body" } }!!
        // Same id: the refresh replaced the pinned notification instead of posting a second one.
        assertEquals(first.id, refreshed.id)
        assertEquals("The library holds forty thousand books.", text())
        assertTrue("1/3" in pushActions() && "5/3" in pushActions())

        // the close icon reaches NotifyDeleteReceiver, which removes it
        view(R.id.ic_news_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, pinned())
    }
}
