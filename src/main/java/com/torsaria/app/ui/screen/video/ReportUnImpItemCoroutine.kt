/*
 * Reports exposure for selected-channel news that is neither shown nor reported, flagging each so
 * later calls skip it. No selected channel means nothing happens, and exceptions are printed and
 * swallowed.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.analysis.ExposureNews
import com.torsaria.app.ui.screen.news.FeedsViewData

fun VideoNewsViewMode.reportUnImpItemCoroutine() {
    try {
        selectedCid?.let {
            uiState.value.feedsMap[it.id].let { viewData ->
                val uploadDataList =
                    (viewData ?: FeedsViewData()).newsList.asSequence().filter { itsNews ->
                        !itsNews.recordBean.isReport && !itsNews.recordBean.isShow
                    }.map {
                        // toList runs the sequence once, so each kept item is flagged as it is
                        // converted.
                        it.recordBean.isReport = true
                        ExposureNews(
                            exposureTime = 0L,
                            newsBean = it
                        )
                    }.toList()
                if (uploadDataList.isNotEmpty())
                    EventAnalysisProcessor.reportExposeList(uploadDataList, 2)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
