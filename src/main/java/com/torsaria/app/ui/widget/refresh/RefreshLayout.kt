/*
 * Puts a pull-to-refresh header above the content: the header grows with the pull and stays at
 * full height while refreshing.
 */
package com.torsaria.app.ui.widget.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp

/**
 * 下拉刷新头的状态
 */
class RefreshHeaderState(val refreshState: RefreshState, val isRefreshing: Boolean)

/**
 * 下拉刷新布局：拉动时露出经典刷新头，松手超过阈值即刷新
 */
@Composable
fun RefreshLayout(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    swipeEnabled: Boolean = true,
    content: @Composable () -> Unit
) {
    val pullState = rememberPullRefreshState(refreshing, onRefresh)
    /**
     * Pull progress past the threshold goes above 1, so it is clamped for sizing; a refresh forces
     * full height.
     */
    val progress = if (refreshing) 1f else pullState.progress.coerceIn(0f, 1f)
    val state = when {
        refreshing -> RefreshState.Refreshing
        // The unclamped value decides the state: at 1 or more, a release will refresh.
        pullState.progress >= 1f -> RefreshState.ReleaseToRefresh
        else -> RefreshState.PullDownToRefresh
    }
    Box(modifier.pullRefresh(pullState, swipeEnabled)) {
        Column {
            if (progress > 0f) {
                // Height follows the pull, e.g. progress 0.5 gives 30 dp; clipping hides the
                // header's overflow while it is short.
                Box(Modifier.fillMaxWidth().height(60.dp * progress).clipToBounds()) {
                    classicRefreshHeaderContent(RefreshHeaderState(state, refreshing))
                }
            }
            content()
        }
    }
}
