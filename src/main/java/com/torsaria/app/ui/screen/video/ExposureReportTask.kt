/*
 * Tracks which rows of a lazy list were on screen and for how long, and reports each exposure once
 * the row leaves. Every run call reads the visible items from listState and keeps one set of
 * ExposureEvent per key in viewModel.exposureEvents. The first call only seeds that set; later
 * calls report departed rows, then add newly visible ones.
 */
package com.torsaria.app.ui.screen.video

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListState
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.analysis.ExposureEvent
import com.torsaria.app.analysis.ExposureHandler
import com.torsaria.app.analysis.ExposureNews
import com.torsaria.app.bean.NewsBean

class ExposureReportTask(
    private val key: String,
    private val viewModel: VideoDetailViewModel,
    private val listState: LazyListState
) {
    fun run() {
        try {
            // The map is keyed by the key string's hashCode, so keys with an equal hash share one
            // set.
            val contentId = key.hashCode()
            var currList = viewModel.exposureEvents[contentId]
            val childCount = listState.layoutInfo.visibleItemsInfo
            if (currList == null) {
                val newSet = mutableSetOf<ExposureEvent>()
                for (info in childCount) {
                    val event = ExposureEvent(
                        observeIndex = info.index,
                        observeTime = SystemClock.elapsedRealtime()
                    )
                    newSet.add(event)
                }
                viewModel.exposureEvents[contentId] = newSet
                return
            } else {
                val it = currList.iterator()
                val reportEventList = ArrayList<ExposureNews>()
                // Items that left the screen after more than a second of visibility are reported once
                while (it.hasNext()) {
                    val event = it.next()
                    val observeIndex = event.observeIndex
                    if (ExposureHandler.itemIsDisappeared(observeIndex, childCount)) {
                        val exposeDuration = SystemClock.elapsedRealtime() - event.observeTime
                        // Time is elapsedRealtime in milliseconds: seen at 5000 and checked at
                        // 6200 gives 1200, which is reported, while 900 is not; the size check
                        // keeps the index inside getNewsList().
                        if (exposeDuration > 1000 && observeIndex < viewModel.getNewsList().size) {
                            val news: NewsBean = viewModel.getNewsList()[observeIndex]
                            // Events are never removed, so a nonzero reportContentId marks one
                            // already reported and blocks a second report; news with contentId 0
                            // is skipped.
                            if (event.reportContentId == 0L && news.contentId != 0L) {
                                reportEventList.add(ExposureNews(exposeDuration, news))
                                event.reportContentId = news.contentId
                            }
                        }
                    }
                }
                val tag = "reportEventList: ${reportEventList.size}"
                if (reportEventList.isNotEmpty()) {
                    EventAnalysisProcessor.reportExposeList(reportEventList)
                }
                // New events are added after the report loop, so a row first seen in this pass is
                // checked on the next run.
                val it3 = childCount.iterator()
                while (it3.hasNext()) {
                    val info2 = it3.next()
                    if (ExposureHandler.itemIsNewAdd(info2.index, currList)) {
                        val event2 = ExposureEvent(
                            observeIndex = info2.index,
                            observeTime = SystemClock.elapsedRealtime()
                        )
                        currList.add(event2)
                    }
                }
            }
        } catch (e2: Exception) {
            // Exceptions are printed and swallowed, so a failure never reaches the caller.
            e2.printStackTrace()
        }
    }
}
