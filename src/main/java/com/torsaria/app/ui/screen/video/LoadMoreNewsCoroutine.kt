/*
 * Starts a video fetch for one channel by first publishing its busy state and then calling the
 * repository. CidListAppendAction is registered for success and CidTabLoadAction for failure, both
 * sharing the same state, map, channel and view model.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.ui.screen.news.FeedsViewData
import java.util.concurrent.ConcurrentHashMap

suspend fun VideoNewsViewMode.loadMoreNewsCoroutine(
    channelState: FeedsViewData,
    cacheMap: ConcurrentHashMap<String, FeedsViewData>,
    cid: CidValue
) {
    // mark the channel as busy until the request completes
    channelState.refreshState = 2
    cacheMap[cid.id] = channelState
    // Publishing before the request lets the UI show the busy state while the fetch runs.
    uiState.value = uiState.value.copy(feedsMap = cacheMap)
    newsRepository.getVideosData(
        cid.id,
        false,
        "1", 1
    ) {
        onSuccess(
            CidListAppendAction(
                channelState,
                cacheMap,
                cid,
                this@loadMoreNewsCoroutine
            )
        )
        onFailure(
            CidTabLoadAction(
                channelState,
                cacheMap,
                cid,
                this@loadMoreNewsCoroutine
            )
        )
    }
}
