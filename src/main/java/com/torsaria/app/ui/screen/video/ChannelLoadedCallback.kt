/*
 * Handles a successful channel fetch by replacing the channel's news with the delivered list,
 * stamping the load time, storing the state under the channel id and republishing the UI state
 * with that map.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.FeedsViewData
import java.util.concurrent.ConcurrentHashMap

internal class ChannelLoadedCallback(
    private val channelState: FeedsViewData,
    private val stateMap: ConcurrentHashMap<String,FeedsViewData>,
    private val cid: CidValue,
    private val mode: VideoNewsViewMode
) : Function1<List<NewsBean>, Unit> {
    override fun invoke(list: List<NewsBean>) {
        channelState.refreshState = 0
        // An empty list gives 102 and any items give 100.
        channelState.contentState =
            if (list.isEmpty()) 102 else 100
        channelState.newsList.clear()
        channelState.newsList.addAll(list)
        channelState.lastTime = System.currentTimeMillis()
        stateMap[cid.id] = channelState
        mode.uiState.value = mode.uiState.value.copy(feedsMap = stateMap)
    }
}
