/*
 * Mutable state for one category's feed: list scroll position, refresh and content status codes,
 * the news list, the pinned item, two timestamps and a record list.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.foundation.lazy.LazyListState
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.PinnedBean
import com.torsaria.app.bean.RecordBean

/**
 * All fields but the record list are vars changed in place, and a data-class copy shares the same
 * lists.
 */
data class FeedsViewData(
    var listState: LazyListState = LazyListState(),
    var refreshState: Int = 0,
    var contentState: Int = 101,
    var cid: CidValue = CidValue("", ""),
    var newsList: ArrayList<NewsBean> = ArrayList(),
    var lastTime: Long = 0L,
    var pinned: PinnedBean? = null,
    var refreshTime: Long = 0L,
    val imRecordList: ArrayList<RecordBean> = ArrayList(),
    )
