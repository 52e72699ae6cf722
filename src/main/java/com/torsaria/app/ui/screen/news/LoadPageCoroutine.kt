/*
 * Triggers a news refresh for one channel by sending RefreshNews to the view model.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue

class LoadPageCoroutine(
    private val viewModel: FeedsViewModel,
    private val cidValue: CidValue,
) {
    fun load() {
        viewModel.handleEvent(FeedsIntent.RefreshNews(cidValue))
    }
}
