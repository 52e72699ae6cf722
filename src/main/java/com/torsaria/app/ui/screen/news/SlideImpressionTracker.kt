package com.torsaria.app.ui.screen.news

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean

class SlideImpressionTracker(
    private val thresholdY: Int,
    private val newsBean: NewsBean,
    private val index: Int,
    private val viewModel: FeedsViewModel,
    private val cid: CidValue
) : (LayoutCoordinates) -> Unit {
    // Marks the impression start once the item is above the threshold,
    // and reports it once the item has scrolled past the top of the root.
    override fun invoke(coordinates: LayoutCoordinates) {
        val y = coordinates.positionInRoot().y
        // The isShow guard records index and start time once per item, however often layout
        // reruns.
        if (y < thresholdY && !newsBean.recordBean.isShow) {
            newsBean.recordBean.index = index
            newsBean.recordBean.isShow = true
            newsBean.recordBean.impStartTime = System.currentTimeMillis()
        }
        // -100f means the top is 100px above the root; impEndTime of 0 means not yet reported, so
        // reporting happens once.
        if (y < -100f && newsBean.recordBean.isShow && newsBean.recordBean.impEndTime == 0L) {
            newsBean.recordBean.impEndTime = System.currentTimeMillis()
            viewModel.reportImpItem(cid, true)
        }
    }
}
