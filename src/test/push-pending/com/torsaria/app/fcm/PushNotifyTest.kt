package com.torsaria.app.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.bean.NotifyNews
import com.torsaria.app.component.SplashActivity
import com.torsaria.app.receiver.SystemStateReceiver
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
import java.time.Duration

/** Push: received, rate-limited, tapped and pulled on unlock, against the backend and stats stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PushNotifyTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private lateinit var backend: BackendServer
    private lateinit var stats: StatServer

    @Before
    fun setUp() {
        backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
        stats = StatServer.start(0)
        // a device clock well past boot, and no push shown or pulled yet in this process
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        NotifyController.instance.lastShowTime = 0
        NotifyController.instance.lastRequestTime = 0
    }

    @After
    fun tearDown() {
        backend.stop()
        stats.stop()
    }

    private fun push(msgId: String, title: String) {
        Robolectric.buildService(AppFms::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(mapOf("msg_id" to msgId, "title" to title, "text" to "body", "link" to "https://news.example/1"))
                .build()
        )
    }

    /** Titles of the posted notifications (group summaries aside), waiting for the IO-then-main hand-over. */
    private fun posted(expected: Int): List<String> {
        fun titles() = shadowOf(manager).allNotifications
            .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
            .map { shadowOf(it).contentTitle.toString() }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (titles().size >= expected) return titles()
            Thread.sleep(20)
        }
        return titles()
    }

    private fun pushActions(): List<String> {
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
        assertEquals(listOf("First"), posted(2))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        push("m3", "Third")
        assertEquals(listOf("First", "Third"), posted(2).sorted())
        // received "1" for each, shown "5" for the two shown; source FCM "1"
        assertEquals(listOf("1/1", "1/1", "1/1", "5/1", "5/1"), pushActions().sorted())
    }

    @Test
    fun tappedNotificationOpensArticleThroughSplash() {
        val bean = NotifyBean(msgId = "m1", link = "https://news.example/7", news = NotifyNews(7, 0))
        val intent = Intent(app, NotifyOpenComponent::class.java).putExtra("KEY_NOTIFY", bean)
        val activity = Robolectric.buildActivity(NotifyOpenComponent::class.java, intent).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals("fcm_launch", started.getStringExtra("launch_source"))
        val news = started.getParcelableExtra<NewsBean>("news")!!
        assertEquals("https://news.example/7" to 7L, news.link to news.contentId)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unlockPullsNotificationsAtMostEveryFiveMinutes() {
        NotifyController.instance.lastRequestTime = SystemClock.elapsedRealtime()
        val unlock = Intent(Intent.ACTION_USER_PRESENT)
        SystemStateReceiver().onReceive(app, unlock)
        assertEquals(0, posted(1).size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        SystemStateReceiver().onReceive(app, unlock)
        // the stand-in answers the two articles not pushed yet; one pull shows both
        assertEquals(2, posted(2).size)
        assertTrue("5/2" in pushActions())
    }
}
