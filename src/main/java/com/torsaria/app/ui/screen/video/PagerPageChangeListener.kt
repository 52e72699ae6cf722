/*
 * Animates the pager to a chosen page, launching in the given scope because animateScrollToPage
 * suspends.
 */
package com.torsaria.app.ui.screen.video

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerPageChangeListener(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        scope.launch {
            pagerState.animateScrollToPage(page, 0f)
        }
    }
}
