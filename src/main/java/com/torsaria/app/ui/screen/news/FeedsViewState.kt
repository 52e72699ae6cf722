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
