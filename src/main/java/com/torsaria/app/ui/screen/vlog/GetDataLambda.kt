/*
 * Appends the repository's next batch to the feed and raises isLoadingMore while the request runs;
 * a null result leaves the list unchanged.
 */
package com.torsaria.app.ui.screen.vlog

import com.torsaria.app.bean.NewsBean

suspend fun VlogViewModel.getDataLambda() {
    isLoadingMore = true
    repository.getVlogList()?.apply {
        val data = mutableListOf<NewsBean>()
        data.addAll(viewState.vlogs)
        data.addAll(this)
        viewState = viewState.copy(vlogs = data)
    }
    isLoadingMore = false
}
