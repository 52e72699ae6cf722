/*
 * Moves an onboarding pager forward one page, or shows the login guide once the last step is
 * reached.
 */
package com.torsaria.app.ui.screen.guide

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GuideNextAction(
    val steps: List<String>,
    val targetPage: Int,
    val scope: CoroutineScope,
    val showLoginGuide: MutableState<Boolean>,
    val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // With three steps, targetPage 2 shows the guide, while targetPage 1 scrolls to page 2.
        if (steps.lastIndex == targetPage) {
            showLoginGuide.value = true
            return
        }

        scope.launch {
            pagerState.animateScrollToPage(targetPage + 1, 0f)
        }
    }
}
