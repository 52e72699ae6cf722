package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.util.concurrent.ConcurrentHashMap

/**
 * feedsMap is a concurrent map keyed by string; the pager starts at page 0 with no tabs.
 */
data class FeedsViewState @OptIn(ExperimentalPagerApi::class) constructor(
    val feedsMap: ConcurrentHashMap<String, FeedsViewData> = ConcurrentHashMap(),
    @OptIn(ExperimentalPagerApi::class) val tabState: PagerState = PagerState(0),
    val tabList: List<CidValue> = emptyList()
)

/** Content states of a feed tab as the lists read them: 100 rows, 101 placeholders, 102 retry. */
object ContentState {
    const val LOADED = 100
    const val SUCCESS_HAS_MORE = LOADED
    const val SUCCESS_NONE_MORE = LOADED
    const val FAIL = 102
}

/** Refresh states of a feed tab: 0 idle, 1 refreshing, 2 loading more. */
object RefreshState {
    const val None = 0
    const val LoadMore = 2
}
