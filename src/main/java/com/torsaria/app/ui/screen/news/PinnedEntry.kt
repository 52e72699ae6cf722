/*
 * Requests pinned content for one category on the home tab; on success it stores the result in
 * that category's feed data and sets a copied state holding the same map.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue
import com.torsaria.app.repository.RecommendRequest

/**
 * 获取固定位置数据
 */
suspend fun FeedsViewModel.getPinnedEntry(cidValue: CidValue) {
    val viewModel = this
    newsRepository.request({
        onSuccess {
            val feedsMap = viewModel.uiState.feedsMap
            // Creates empty feed data when the category has no entry yet, so the pinned item is
            // never dropped.
            val feedsData = feedsMap.getOrPut(cidValue.id) { FeedsViewData() }
            feedsData.pinned = it
            viewModel.uiState = viewModel.uiState.copy(
                feedsMap = feedsMap
            )

        }
    }, RecommendRequest(newsRepository, HashMap<String, Any>().apply {
        put("cid", cidValue.id)
        put("tab", "home")
    }))
}
