/*
 * Ends a channel request without touching its list: it clears the refresh state, writes the
 * channel back into the cache map and publishes it.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.FeedsViewData
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

internal class ChannelResetAction(
    private val channelState: FeedsViewData,
    private val newsList: ArrayList<NewsBean>,
    private val cacheMap: ConcurrentHashMap<String, FeedsViewData>,
    private val cid: CidValue,
    private val mode: VideoNewsViewMode
) : Function0<Unit> {
    override fun invoke() {
        channelState.refreshState = 0
        // This tests the newsList passed in, not channelState.newsList, so the result follows what
        // the caller captured.
        channelState.contentState =
            if (newsList.isEmpty()) 102 else 100
        cacheMap[cid.id] = channelState
        mode.uiState.value = mode.uiState.value.copy(feedsMap = cacheMap)
    }
}
