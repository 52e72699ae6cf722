/*
 * Shows the vlogs as a two-column grid inside a pull-to-refresh layout, with a loading indicator
 * below while more items load. Both composables read the view model's state: the screen uses its
 * refresh and load-more flags, and the grid uses its list state and vlogs.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torsaria.app.ui.screen.home.ListDivider
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.LoadingIndicatorWithIcon
import com.torsaria.app.ui.widget.refresh.RefreshLayout

@Composable
@ExperimentalAnimationApi
fun VlogListScreen(
    modifier: Modifier = Modifier
) {
    // hiltViewModel scopes the model to the current ViewModelStoreOwner, so VlogGrid below gets
    // this same instance.
    val model = hiltViewModel<VlogListViewModel>()
    val state = model.getViewState()
    Surface(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            ListDivider()
            // weight(1f) lets the refresh area take the height left over after the divider and,
            // when shown, the loading indicator.
            RefreshLayout(
                refreshing = state.isRefreshing,
                onRefresh = { model.refreshVlogs() },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(AppColors.LightGrey),
                swipeEnabled = true
            ) {
                VlogGrid(model)
            }
            if (state.isLoadMore) {
                LoadingIndicatorWithIcon()
            }
        }
    }
}

@Composable
fun VlogGrid(model: VlogListViewModel) {
    val state = model.getViewState()
    val listState = state.listState
    val vlogs = state.vlogs
    val context = LocalContext.current
    // GridCells.Fixed(2) gives two equal columns whatever the screen width, so items fill row by
    // row.
    val gridCount = 2
    LazyVerticalGrid(
        columns = GridCells.Fixed(gridCount),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Each index from 0 to vlogs.size - 1 is passed to the function that NewsItemContent
        // builds from the whole list and the context.
        items(vlogs.size) {
            // Tapping an item opens that vlog in VlogActivity.
            NewsItemContent(vlogs, context)(it)
        }
    }
}
