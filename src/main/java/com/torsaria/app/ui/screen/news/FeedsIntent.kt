/*
 * Closed set of feed actions: set up tabs from a category list, or refresh, load more or load a
 * page for one category.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue

sealed class FeedsIntent {
    data class InitTab(val cidList: List<CidValue>) : FeedsIntent()
    data class RefreshNews(val cid: CidValue) : FeedsIntent()
    data class LoadMore(val cid: CidValue) : FeedsIntent()
    data class LoadPage(val cidValue: CidValue) : FeedsIntent()
}
