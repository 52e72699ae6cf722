package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.ui.screen.news.FeedsIntent

/**
 * Does the same as VideoCategoryTap: it sends FeedsIntent.LoadPage for cidValue.
 */
class CidSelectAction(private val viewMode: VideoNewsViewMode, private val cidValue: CidValue) : () -> Unit {
    override fun invoke() {
        viewMode.handleEvent(FeedsIntent.LoadPage(cidValue))
    }
}
