package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.ui.screen.news.FeedsIntent

/**
 * Sends FeedsIntent.LoadPage for cidValue when invoked as a click handler.
 */
class VideoCategoryTap(private val viewMode: VideoNewsViewMode, private val cidValue: CidValue) : () -> Unit {
    override fun invoke() {
        viewMode.handleEvent(FeedsIntent.LoadPage(cidValue))
    }
}
