/*
 * Resets the news view model to page 0 and clears the home tab's go-to-top flag.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.ui.screen.home.HomeState

/**
 * 重置新闻页面 Lambda
 */
class ResetNewsPageLambda(
    private val viewModel: NewsViewModel
) : () -> Unit {
    override fun invoke() {
        val tag = viewModel.TAG
        viewModel.setPage(0)
        HomeState.getInstance().canTabGoTop.value = false
    }
}
