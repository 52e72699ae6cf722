package com.torsaria.app

import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Between two tests of a class Robolectric drops the main looper's messages and the Choreographer's
 * callbacks, while Compose's one AndroidUiDispatcher for the JVM keeps its "already posted" flags:
 * a callback lost that way stops every later frame and recomposition. Each test starts by posting
 * the lost callbacks again.
 */
object ComposeFrames {
    fun repost() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = dispatcher.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
        val callback = field("dispatchCallback")
        if (field("scheduledFrameDispatch") == true) (field("choreographer") as Choreographer).postFrameCallback(callback as Choreographer.FrameCallback)
        if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(callback as Runnable)
    }
}
