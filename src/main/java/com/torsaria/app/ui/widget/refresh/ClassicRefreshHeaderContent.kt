package com.torsaria.app.ui.widget.refresh

import androidx.compose.runtime.Composable

/**
 * 经典下拉刷新头
 */
val classicRefreshHeaderContent: @Composable (state: RefreshHeaderState) -> Unit = { state ->
    ClassicRefreshHeader(state)
}
