package com.torsaria.app.ui.screen.video

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenreria.stub.AdServer
import com.torsaria.stub.BackendServer
import com.torsaria.stub.StatServer
import com.xb.stub.OfferwallServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What a person sees and taps on a Compose screen under Robolectric: its semantics nodes, merged as for accessibility. */
object ScreenNodes {
    /** Starts the stand-ins these screens talk to and points the settings at them; returns the backend. */
    fun startServers(ads: AdServer = AdServer.start(0)): BackendServer {
        val backend = BackendServer.start()
        System.setProperty("torsaria.backend", backend.baseUrl)
        StatServer.start(0)
        System.setProperty("fenreria.host", ads.base())
        System.setProperty("offerwall.server", OfferwallServer.start(0).baseUrl())
        return backend
    }

    val SemanticsNode.role get() = config.getOrNull(SemanticsProperties.Role)
    val SemanticsNode.text get() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /** Lets the servers answer and the main looper's clock move on by a frame. */
    fun idle() {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { idle() }
    }

    fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Waits up to 12 s for a node the test accepts. */
    fun waitFor(activity: Activity, test: (SemanticsNode) -> Boolean): SemanticsNode {
        repeat(750) {
            nodes(activity).firstOrNull(test)?.let { return it }
            idle()
        }
        throw AssertionError("not on ${activity.javaClass.simpleName}: ${nodes(activity).map { it.text }}")
    }
}
