/*
 * Returns the body of a nav destination: NewsScreen, padded by the Scaffold's inner padding and
 * given the view model's featuredTabs; the NavBackStackEntry argument is not used.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.torsaria.app.ui.screen.news.NewsScreen

fun NewsRouteContent(
    modifier: Modifier,
    paddingValues: PaddingValues,
    viewModel: HomeViewModel
): @Composable (NavBackStackEntry) -> Unit = {

    NewsScreen(
        modifier = modifier.padding(paddingValues),
        newsTabs = viewModel.featuredTabs.value,
    )
}
