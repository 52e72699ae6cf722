/*
 * Ends a tab load without adding items: it resets the refresh state, stores the tab in the shared
 * cache, and republishes the UI state with that map.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.ui.screen.news.FeedsViewData
import java.util.concurrent.ConcurrentHashMap

class CidTabLoadAction(
    private val channelState: FeedsViewData,
    private val cacheMap: ConcurrentHashMap<String, FeedsViewData>,
    private val cid: CidValue,
    private val viewMode: VideoNewsViewMode,
) : Function0<Unit> {
    override fun invoke() {
        channelState.refreshState = 0
        cacheMap[cid.id] = channelState
        viewMode.uiState = viewMode.uiState.copy(
            feedsMap = cacheMap
        )
    }
}
