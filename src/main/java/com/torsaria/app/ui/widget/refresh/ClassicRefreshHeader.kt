/*
 * Draws a full-width, 60dp pull-to-refresh header that centres a loading indicator driven by
 * isRefreshing, and animates a remembered angle between 0 and 180 as the refresh state changes.
 */
package com.torsaria.app.ui.widget.refresh

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torsaria.app.ui.widget.LoadingIndicatorWithIcon

@Composable
fun ClassicRefreshHeader(state: RefreshHeaderState) {
    val rotation = remember { Animatable(0f) }
    // Keyed on refreshState, so each state change cancels any running animation and starts one
    // toward the new target: ReleaseToRefresh targets 180, while PullDownToRefresh and Refreshing
    // go back to 0.
    LaunchedEffect(state.refreshState) {
        if (state.refreshState == RefreshState.ReleaseToRefresh) {
            rotation.animateTo(180f)
        } else {
            rotation.animateTo(0f)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            LoadingIndicatorWithIcon(state.isRefreshing)
        }
    }
}
