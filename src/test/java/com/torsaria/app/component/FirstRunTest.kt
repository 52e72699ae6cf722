/*
 * Covers three first-run flows against a BackendServer started fresh for each test. setUp reposts
 * Compose's lost frame callbacks before any activity is built, then points the app at the server.
 * The helpers share one pattern: idle moves real time and then looper time, waitFor repeats idle
 * until a condition holds, next pulls the activity a screen started, and tap finds a clickable
 * semantics node through nodes and runs its action. received reads what the server recorded for a
 * path, so the tests can check the manual_language sent at each step.
 */
package com.torsaria.app.component

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.torsaria.app.ComposeFrames
import com.torsaria.app.ProcessStart

/** First run: the language pick after the splash, the intro guide, and the language setting. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Must come before any activity is built in the test; otherwise a callback lost between
        // tests stops every frame.
        ComposeFrames.repost()
        backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The 20 ms of real sleep lets network threads answer, and the 50 ms of looper clock runs the
     * work that is then due.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun waitFor(cond: () -> Boolean) {
        // Up to 500 rounds, about 10 s of real time and 25 s of looper time. The condition is
        // still evaluated in each round after it holds, but no more idling is done.
        repeat(500) { if (!cond()) idle() }
        assertTrue(cond())
    }

    private fun next(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so `next ?:` keeps the first one
        // found instead of overwriting it with a later null.
        waitFor { next = next ?: shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /**
     * Reads under the backend's lock. Each record pairs a path (first) with a request body
     * (second) whose fields are read by name.
     */
    private fun received(path: String) = synchronized(backend) { backend.received.filter { it.first == path }.map { it.second } }

    /**
     * Uses the merged root, unlike ProgramRun, so a clickable node carries its children's text.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> flatten(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    /**
     * Several Text entries are joined with ", "; a node with no Text gives null.
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Taps the first clickable node that matches (a control whose word is a missing string has no size). */
    private fun tap(activity: Activity, match: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = null
        waitFor {
            // Searched again in each waitFor round until a node that takes clicks matches.
            node = nodes(activity.window.decorView).firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null && match(it)
            }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Role.Button tells the confirm control apart from the text-free close and top-bar controls.
     */
    private fun isButton(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Role) == Role.Button

    /**
     * The joined text must be equal to the given text, not just contain it.
     */
    private fun shows(activity: Activity, text: String) = nodes(activity.window.decorView).any { text(it) == text }

    @Test
    fun firstRunGoesFromSplashThroughTheLanguagePickToHomeWithTheChosenLanguage() {
        val launcher = ProcessStart.launcher()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val toLanguage = next(splash)
        assertEquals(ChangeLanguageActivity::class.java.name, toLanguage.component!!.className)
        // single() also checks that exactly one init request was sent. Before any pick, its
        // manual_language is empty.
        assertEquals("", received("v1/config/init").single()["manual_language"].asString)

        val language = Robolectric.buildActivity(ChangeLanguageActivity::class.java, toLanguage).setup().get()
        // The grid offers the languages the register answer carried; the first one starts selected.
        tap(language) { text(it) == "Portugues" }
        // The only node with the Button role on this screen is the confirm control.
        tap(language) { isButton(it) }
        assertEquals(HomeActivity::class.java.name, next(language).component!!.className)
        assertTrue(language.isFinishing)
        repeat(10) { idle() }
        // Ten more idle rounds (500 ms of looper time) start no second activity after Home.
        assertNull(shadowOf(language).nextStartedActivity)

        assertEquals("pt", AuthConfig.manualLanguage)
        assertEquals("pt", AuthConfig.appLanguage)
        // The latest init request carries the chosen language.
        assertEquals("pt", received("v1/config/init").last()["manual_language"].asString)
    }

    @Test
    fun guidePagesThroughToTheLoginOfferAndClosingItRefreshesHome() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // "next" on the first two pages turns the page; on the last it brings the login offer.
        repeat(3) {
            // The login offer must not be on screen before any of the three taps.
            assertTrue(!shows(guide, "Log in"))
            // Only the page on screen has a size; the pager keeps its neighbour composed.
            tap(guide) { text(it) == "Next" && it.boundsInRoot.width > 0 }
            // 20 rounds give the pager's page turn 1 s of looper time (20 × 50 ms).
            repeat(20) { idle() }
        }
        waitFor { shows(guide, "Log in") }
        tap(guide) { text(it) == "Log in" }
        assertEquals(LoginActivity::class.java.name, next(guide).component!!.className)

        // Read before closing, so the change that closing makes can be detected.
        val before = AppConfigRepository.refreshTrigger.value
        Thread.sleep(2)
        // The close control: it takes clicks, has no Button role, and its text is empty.
        tap(guide) { !isButton(it) && text(it) == "" }
        assertTrue(guide.isFinishing)
        assertNotEquals(before, AppConfigRepository.refreshTrigger.value)
    }

    @Test
    fun changingTheLanguageInSettingsStoresItAndRestartsTheLauncher() {
        // This is the first register request; the restarted splash sends the second one, which is
        // waited for below.
        runBlocking { AuthSdk.getInstance().register(null) }
        val settings = Robolectric.buildActivity(SettingLanguageActivity::class.java).setup().get()
        tap(settings) { text(it) == "Portugues" }
        // The top-bar action saves the row picked last.
        tap(settings) { text(it) == "" }
        assertEquals("pt", AuthConfig.manualLanguage)

        val restart = next(settings)
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The restart clears the task, so the old activities go.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The restarted app registers with the stored language and goes on to Home, not to the language pick.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        // Waiting for the second register means the request that carries the stored language has
        // been received.
        waitFor { received("v1/users/register").size == 2 }
        assertEquals("pt", received("v1/users/register").last()["manual_language"].asString)
        assertEquals(HomeActivity::class.java.name, next(splash).component!!.className)
    }
}
