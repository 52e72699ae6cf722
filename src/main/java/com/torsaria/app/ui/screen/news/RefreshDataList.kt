/*
 * Replaces a tab's cached news with a new list and scrolls that tab back to the top, creating the
 * cache entry and list state on first use.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.foundation.lazy.LazyListState
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean

internal suspend fun refreshDataList(
    viewModel: NewsViewModel,
    value: CidValue,
    newsList: List<NewsBean>,
) {
    var cachedList = viewModel.dataMap[value.id.hashCode()]
    if (null == cachedList) {
        // This only obtains a mutable list to hold the new items, because its loaded contents are
        // cleared right below.
        cachedList = viewModel.repository.loadFirstPage(value.id)
        viewModel.dataMap[value.id.hashCode()] = cachedList
    }
    cachedList.clear()
    cachedList.addAll(newsList)

    // 滚动到首部
    try {
        var listState = viewModel.listStates[value.id.hashCode()]
        if (null == listState) {
            listState = LazyListState(0, 0)
            viewModel.listStates[value.id.hashCode()] = listState
        }
        // Scrolls to index 0 with a 1 px offset. If scrolling fails, the list contents stay
        // replaced.
        listState.scrollToItem(0, 1)
    } catch (ig: Exception) {
        ig.printStackTrace()
    }
}
