/*
 * Builds the vlog list from the repository's result, replacing it on refresh or appending it
 * otherwise, then clears both loading flags.
 */
package com.torsaria.app.ui.screen.vlog

import com.torsaria.app.bean.NewsBean

suspend fun VlogListViewModel.getData(refresh: Boolean) {
    val allVlog = arrayListOf<NewsBean>()
    if (!refresh) {
        allVlog.addAll(viewState.vlogs)
    }
    val oldVlogs = repository.value.getVlogs()
    oldVlogs?.let { allVlog.addAll(it) }
    viewState = viewState.copy(
        vlogs = allVlog,
        isRefreshing = false,
        showLoading = false,
    )
}
