/*
 * Select handler that sends a RefreshNews intent for its fixed cid to the given view model.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue

class FeedItemSelectAction(
    private val viewModel: FeedsViewModel,
    private val cid: CidValue
) : () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(FeedsIntent.RefreshNews(cid))
    }
}
