/*
 * Loads each tab's cached news into the shared map, then publishes the whole map and tab list to
 * the UI state in one step. Afterwards, if a tab is selected, it may refresh that tab and then
 * starts loading its news.
 */
package com.torsaria.app.ui.screen.news

import androidx.lifecycle.viewModelScope
import com.torsaria.app.bean.CidValue
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

private suspend fun initTab(
    tabs: List<CidValue>,
    viewModel: FeedsViewModel,
    feedsMap: ConcurrentHashMap<String, FeedsViewData>,
) {
    // A tab with an empty cache gets content state 101, and any other tab gets 100. A repeated id
    // overwrites the earlier entry.
    tabs.forEach { cid ->
        val cacheList = viewModel.newsRepository.getCachedNews(cid.id)
        feedsMap[cid.id] = FeedsViewData(
            contentState = if (cacheList.isEmpty()) 101 else 100,
            cid = cid,
            newsList = cacheList
        )
    }
    
    viewModel.mutableUiState.value =
        viewModel.getUiState().copy(
            feedsMap = feedsMap,
            tabList = tabs
        )
    
    // The refresh check only finds an entry if the selected cid's id is among the tabs.
    viewModel.currentCid?.let { cid ->
        feedsMap[cid.id]?.let { feedsContent ->
            if (feedsContent.contentState == 101) {
                viewModel.refreshNews(cid)
            }
        }
        
        // loadTabNews runs in its own coroutine, so initTab returns without waiting for it.
        viewModel.viewModelScope.launch {
            loadTabNews(viewModel, cid)
        }
    }
}
