package com.torsaria.app.ui.screen.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.torsaria.app.ui.screen.video.VideoNewsScreen
import com.google.accompanist.pager.ExperimentalPagerApi

/**
 * Same shape as NewsRouteContent but passes videoCids. The opt-in mirrors the pager API used
 * alongside VideoNewsScreen.
 */
@OptIn(ExperimentalPagerApi::class)
fun VideoRouteContent(
    modifier: Modifier,
    paddingValues: PaddingValues,
    viewModel: HomeViewModel
): @Composable (NavBackStackEntry) -> Unit = {

    VideoNewsScreen(
        modifier = modifier.padding(paddingValues),
        newsTabs = viewModel.videoCids.value,
    )
}
