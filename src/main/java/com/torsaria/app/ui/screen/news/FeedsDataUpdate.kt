/*
 * Callable that resets one category's refresh state, stores its feed data in the shared map under
 * the category id, and republishes that map through the view model.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue
import java.util.concurrent.ConcurrentHashMap

class FeedsDataUpdate(
    private val feedsData: FeedsViewData,
    private val feedsMap: ConcurrentHashMap<String/*分类id*/, FeedsViewData>,
    private val cidValue: CidValue,
    private val viewModel: FeedsViewModel
) : () -> Unit {

    override fun invoke() {
        feedsData.refreshState = 0
        feedsMap[cidValue.id] = feedsData
        // The map was changed in place, so a copied state object is what holds the new value.
        viewModel.uiState = viewModel.uiState.copy(
            feedsMap = feedsMap
        )
    }

}
