/*
 * No-argument callback that closes the video detail screen by finishing its activity.
 */
package com.torsaria.app.component

internal class VideoDetailFinishAction(
    private val activity: VideoDetailActivity
) : Function0<Unit> {
    override fun invoke(): Unit {
        activity.finish()
        return
    }
}
