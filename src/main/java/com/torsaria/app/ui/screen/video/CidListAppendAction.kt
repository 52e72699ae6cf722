/*
 * Appends a loaded page of videos to one channel tab's state, records the load time, and publishes
 * the shared cache through a fresh copy of the view model's UI state.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.FeedsViewData
import java.util.concurrent.ConcurrentHashMap

class CidListAppendAction(
    private val channelState: FeedsViewData,
    private val cacheMap: ConcurrentHashMap<String, FeedsViewData>,
    private val cid: CidValue,
    private val viewMode: VideoNewsViewMode,
) : Function1<List<NewsBean>, Unit> {
    override fun invoke(list: List<NewsBean>) {
        channelState.refreshState = 0
        // Items accumulate across calls, so earlier entries stay and the new list goes at the end.
        channelState.items.addAll(list)
        channelState.lastTime = System.currentTimeMillis()
        cacheMap[cid.id] = channelState
        viewMode.uiState = viewMode.uiState.copy(
            feedsMap = cacheMap
        )
    }
}
