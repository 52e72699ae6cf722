/*
 * Runs the app's own start path and follows each activity one screen opens into the next, for up
 * to three screens. For each screen, await polls the main looper until the activity starts another
 * one. show then prints the texts found by texts and draws the decor view into a PNG. When a
 * screen starts nothing, buttons finds the Compose nodes with the Button role, and the first one's
 * click action is run before waiting again. The server properties are set before
 * ProcessStart.launcher creates the manifest's providers.
 */
package com.torsaria.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenreria.stub.AdServer
import com.torsaria.stub.BackendServer
import com.torsaria.stub.StatServer
import com.xb.stub.OfferwallServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the host's part only. Starts the stand-in servers, lets Robolectric start the
 * Application from the manifest and the LAUNCHER activity, follows the screens the program opens, prints the
 * text each one shows and saves a screenshot of each under target/screens/.
 * Run: mvn -B -o test -Dtest=ProgramRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramRun {
    @Test
    fun run() {
        System.setProperty("torsaria.backend", BackendServer.start().baseUrl)
        StatServer.start(0)
        System.setProperty("fenreria.host", AdServer.start(0).base())
        System.setProperty("offerwall.server", OfferwallServer.start(0).baseUrl())
        var intent: Intent? = ProcessStart.launcher()
        var screen = 0
        // Ends when a screen starts no activity, or after the third screen.
        while (intent != null && screen < 3) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // null when nothing was started during the whole wait.
            var next = await(activity)
            // Incremented first, so screens are numbered from 1.
            show(activity, ++screen)
            // A screen that waits for a choice (the language grid) gets its first button tapped, as a user does.
            if (next == null && screen < 3) {
                // Runs the node's OnClick action directly, with no touch event; if there is no
                // button, next stays null and the loop ends.
                buttons(activity.window.decorView).firstOrNull()?.let { it.config[SemanticsActions.OnClick].action!!() }
                next = await(activity)
            }
            intent = next
        }
    }

    /**
     * Up to 400 rounds of a 20 ms sleep and a looper idle, about 8 s of real time; once an intent
     * is found, the remaining rounds do nothing.
     */
    private fun await(activity: Activity): Intent? {
        var next: Intent? = null
        repeat(400) {
            if (next == null) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                // nextStartedActivity removes the intent from the shadow's queue, so it is read
                // just once here.
                next = shadowOf(activity).nextStartedActivity
            }
        }
        return next
    }

    /**
     * Walks the view tree. Inside a Compose root it searches the unmerged semantics tree, so each
     * node's own Role is seen even where a parent merges its children.
     */
    private fun buttons(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: the node first, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun show(activity: Activity, n: Int) {
        val root = activity.window.decorView
        println("== screen $n: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        val dir = File("target/screens").apply { mkdirs() }
        // Bitmap.createBitmap throws when a dimension is 0, so an unmeasured view still gives a
        // 1×1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // For example, a HomeActivity as screen 2 becomes "2-HomeActivity.png". PNG is lossless,
        // so the quality value of 100 has no effect.
        File(dir, "$n-${activity.javaClass.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * A TextView gives its text, and a Compose root gives the Text property of each of its
     * semantics nodes.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The node's own Text entries come first, then each child's, depth-first.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { nodeTexts(it) }
}
