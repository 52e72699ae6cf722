/*
 * Appends the next page of a tab's news. It publishes refreshState 2 before requesting, and on
 * success appends the results and stamps lastTime. On either outcome it resets refreshState to 0
 * and republishes the map.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue
import java.util.concurrent.ConcurrentHashMap

private suspend fun loadMoreNews(
    feedsViewData: FeedsViewData,
    feedsMap: ConcurrentHashMap<String, FeedsViewData>,
    cid: CidValue,
    viewModel: FeedsViewModel,
) {
    feedsViewData.refreshState = 2
    feedsMap[cid.id] = feedsViewData
    // Publishing here lets the UI see state 2 while the request runs.
    viewModel.uiState = viewModel.uiState.copy(feedsMap = feedsMap)
    
    viewModel.newsRepository.getNewsData(cid.id, false, "1", 1) {
        onSuccess { list ->
            feedsViewData.refreshState = 0
            // addAll keeps the existing items, so new results go after them.
            feedsViewData.newsList.addAll(list)
            feedsViewData.lastTime = System.currentTimeMillis()
            feedsMap[cid.id] = feedsViewData
            viewModel.uiState = viewModel.uiState.copy(feedsMap = feedsMap)
        }
        onFailure {
            feedsViewData.refreshState = 0
            feedsMap[cid.id] = feedsViewData
            viewModel.uiState = viewModel.uiState.copy(feedsMap = feedsMap)
        }
    }
}
