/*
 * Syncs one VlogPlayView with visibility and playing flags on each call. While the item is
 * visible, it is marked shown and playback is resumed or paused. When it is hidden, the player is
 * rewound and paused, the playing flag is cleared, and a single short_video_action report carries
 * the view's recorded fields.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.MutableState
import com.torsaria.app.bean.NewsBean
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.BaseEventStat
import com.torsaria.report.stat.RecommendStat

class VisibilityHandler(
    private val news: NewsBean,
    private val autoPlay: Boolean,
    private val visibleState: MutableState<Boolean>,
    private val playingState: MutableState<Boolean>
) : (VlogPlayView) -> Unit {
    override fun invoke(view: VlogPlayView) {
        if (visibleState.value) {
            news.recordBean.isShow = true
            // Auto-play resumes only while playingState is false; once it is true, the view is
            // paused instead.
            if (autoPlay && !playingState.value) {
                // startTime is stamped once, and later visible passes keep the first value.
                if (view.startTime == 0L) {
                    view.startTime = System.currentTimeMillis()
                }
                view.isShowing = true
                if (view.hasStartedPlaying && !view.isPlaying) {
                    view.player.setPlayWhenReady(true)
                    view.isPlaying = true
                }
            } else {
                view.isShowing = false
                if (view.hasStartedPlaying && view.isPlaying) {
                    view.player.setPlayWhenReady(false)
                    view.isPlaying = false
                }
            }
        } else {
            view.isShowing = false
            if (view.hasStartedPlaying) {
                view.player.seekTo(0)
                view.player.setPlayWhenReady(false)
                view.isPlaying = false
            }
            playingState.value = false
            // isReport lets the report go out at most once per news item, and only after it was
            // shown.
            if (news.recordBean.isShow && !news.recordBean.isReport) {
                val logData = HashMap<String, Any?>()
                logData["session_id"] = news.sessionId
                logData["content_id"] = news.contentId
                val map = view.recordMap
                val keys = map.keys
                // recordMap entries such as url overwrite session_id or content_id if they share a
                // key.
                for (k in keys) {
                    logData[k] = map[k]
                }
                val refEvent: BaseEventStat = RecommendStat("short_video_action")
                refEvent.setLogData(logData)
                StatsReport.instance.report(refEvent)
                news.recordBean.isReport = true
            }
        }
    }
}
