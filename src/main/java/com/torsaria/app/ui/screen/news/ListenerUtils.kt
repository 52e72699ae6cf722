/*
 * Sends one exposure report, with type 2, for the tab's feed items that were neither reported nor
 * shown, and flags each one as reported so a later call skips it.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.analysis.ExposureNews

object ListenerUtils {
    /**
     * Reports the items of one tab that were never shown (type 2), each once.
     */
    fun reportUnImpItem(viewData: FeedsViewData) {
        try {
            val findNews = viewData.newsList.asSequence()
                .filter { !it.recordBean.isReport && !it.recordBean.isShow }
                .map {
                    // Set while toList drains the lazy sequence, before the report call.
                    it.recordBean.isReport = true
                    ExposureNews(0L, it)
                }
                .toList()
            if (findNews.isNotEmpty()) {
                EventAnalysisProcessor.reportExposeList(findNews, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
