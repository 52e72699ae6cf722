/*
 * Waits 200 ms, then resets the view model to page 0.
 */
package com.torsaria.app.ui.screen.news

import kotlinx.coroutines.delay

internal suspend fun refreshDataWithDelay(viewModel: NewsViewModel) {
    delay(200)
    viewModel.setPage(0)
}
