/*
 * Forwards every argument unchanged to VlogPage, adding no layout or state of its own.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.bean.NewsBean

@Composable
fun VlogItemContentRetry(
    modifier: Modifier,
    section: Int,
    index: Int,
    news: NewsBean,
    viewModel: VlogViewModel,
    onCurrentVlogChanged: () -> Unit
) {
    VlogPage(modifier, section, index, news, viewModel, onCurrentVlogChanged)
}
