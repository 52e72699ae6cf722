/*
 * Reports news items in the current channel that were neither shown nor already reported. Each one
 * is flagged as reported, so later calls skip it. A missing channel entry is treated as an empty
 * list, and exceptions are printed and swallowed.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.analysis.ExposureNews

class ReportUnImpItemCoroutine(
    private val viewModel: FeedsViewModel,
){
    fun report() {
        try {
            val cid = viewModel.currentCid
            if (cid != null) {
                val view = viewModel.uiState.feedsMap[cid.id]
                val findNews = (view ?: FeedsViewData()).newsList.asSequence()
                    .filter { !it.recordBean.isReport && !it.recordBean.isShow }
                    .map {
                        // The flag is set inside the lazy sequence, so it only takes effect when
                        // toList runs.
                        it.recordBean.isReport = true
                        ExposureNews(0L, it)
                    }
                    .toList()
                "reportUnImpItem-size: ${findNews.size}"
                if (findNews.isNotEmpty()) {
                    EventAnalysisProcessor.reportExposeList(findNews, 2)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
