/*
 * A suspending action that copies the pager's current page index into the view model as the
 * selected tab, so each run matches the visible page.
 */
package com.torsaria.app.ui.screen.home

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PagerPageSync(
    private val viewModel: HomeViewModel,
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setSelectedTab(pagerState.currentPage)
    }
}
