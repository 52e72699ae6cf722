/*
 * Animates the pager to the requested page with no offset.
 */
package com.torsaria.app.ui.screen.news

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : (Int) -> Unit {
    /**
     * Each call launches its own coroutine in scope, so invoke returns before the scroll finishes.
     */
    override fun invoke(page: Int) {
        scope.launch { pagerState.animateScrollToPage(page, 0f) }
    }
}
