package com.torsaria.app.component

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.torsaria.app.repository.HomeRepository
import com.torsaria.stub.BackendServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Home as the language screen opens it, after the splash stored the backend stand-in's config; reads
 * and taps its Compose screen through the semantics tree. Each test class starts one Home (one JVM a
 * class), since Compose's main dispatcher outlives a Robolectric test.
 */
@OptIn(ExperimentalComposeUiApi::class)
class HomeHarness(backend: BackendServer, beforeLaunch: () -> Unit = {}) {
    val home: HomeActivity
    private val root: ViewRootForTest

    init {
        System.setProperty("torsaria.backend", backend.baseUrl)
        runBlocking { HomeRepository().getConfig {} }
        beforeLaunch()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        root = findRoot(home.window.decorView)!!
    }

    private fun findRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    // Frames run as on a device: the clock moves, then the Compose view measures and lays out. Compose lays out
    // content that changes inside a fixed-size screen (a tab's page the bottom bar opens) in its draw pass, which
    // Robolectric never runs: without this layout pass such a page stays unplaced. Between two frames the
    // network has `settle` ms of real time to answer.
    fun waitFor(ms: Long = 30_000, settle: Long = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(settle)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            root.measureAndLayoutForTest()
            if (done()) return true
        }
        return false
    }

    fun nodes() = root.semanticsOwner.getAllSemanticsNodes(false)
    fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.map { it.text() }).joinToString("")
    fun shows(text: String) = nodes().any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
    fun bottomTabs() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab && it.text().isEmpty() }
    fun SemanticsNode.click() { config[SemanticsActions.OnClick].action!!.invoke() }
    /** Taps the text where it is drawn: its innermost node, or the nearest one above it that takes clicks. */
    fun clickText(text: String) {
        var node: SemanticsNode? = nodes().last { it.text() == text }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.click()
    }
    /** A finger drags down from the upper part of the screen and lets go. */
    fun pullDown() {
        val view = root.view
        val start = android.os.SystemClock.uptimeMillis()
        var y = view.height / 4f
        fun touch(action: Int) = view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, android.os.SystemClock.uptimeMillis(), action, view.width / 2f, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN)
        repeat(12) {
            y += 30f
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            touch(android.view.MotionEvent.ACTION_MOVE)
        }
        touch(android.view.MotionEvent.ACTION_UP)
    }
    fun scrollFeedTo(index: Int) = runCatching {
        nodes().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    }
}
