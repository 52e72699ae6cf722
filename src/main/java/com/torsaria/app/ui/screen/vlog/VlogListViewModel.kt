package com.torsaria.app.ui.screen.vlog

import android.util.Log
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.NewsRepository
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class VlogListViewModel : ViewModel() {
    private val logTag = VlogListViewModel::class.java.name

    /**
     * Prints the error and clears the refresh and load-more flags so loading can run again.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        viewState.value = getViewState().copy(isRefreshing = false, isLoadMore = false)
    }

    private val viewState = mutableStateOf(VlogListViewState())

    private val repository: NewsRepository by lazy {
        NewsRepository()
    }

    init {
        // Runs before the scroll observer so isRefreshing is already set and the first check
        // cannot load more.
        refreshVlogs()
        viewModelScope.launch(exceptionHandler) {
            // Example: with 20 vlogs the check passes once index * 2 >= 14, so from index 7. index
            // > 0 keeps the top position from triggering on a short or empty list.
            snapshotFlow {
                getViewState().listState.firstVisibleItemIndex
            }.map { index ->
                // Near the end of the list once the first visible item passes about half of it
                return@map (index > 0 && index * 2 >= getViewState().vlogs.size - 6).also {
                    Log.d(logTag, "page-first=$index")
                }
            }
                .distinctUntilChanged()
                .collect { shouldLoadMore ->
                    if (shouldLoadMore && !getViewState().isRefreshing && !getViewState().isLoadMore) {
                        viewState.value = getViewState().copy(
                            isLoadMore = true
                        )
                        // The load runs in its own coroutine so the outer collect keeps receiving
                        // scroll changes. isLoadMore blocks duplicate loads, and it clears when
                        // the page arrives or the load fails. The page is appended to the vlogs shown.
                        viewModelScope.launch(exceptionHandler) {
                            repository.getVlogs().orEmpty().let { rspNews ->
                                viewState.value = getViewState().copy(
                                    vlogs = getViewState().vlogs + rspNews,
                                    isLoadMore = false,
                                )
                            }
                        }
                    }
                }
        }
    }


    fun getViewState() = viewState.value


    data class VlogListViewState(
        val listState: LazyGridState = LazyGridState(),
        val vlogs: List<NewsBean> = emptyList(),
        val pageState: PagerState = PagerState(),
        val isRefreshing: Boolean = false,
        val isLoadMore: Boolean = false,
    )

    fun refreshVlogs() {
        if (!getViewState().isRefreshing) {
            viewState.value = getViewState().copy(
                isRefreshing = true
            )
            viewModelScope.launch(exceptionHandler) {
                repository.getVlogs().orEmpty().let { rspNews ->
                    viewState.value = getViewState().copy(
                        vlogs = rspNews,
                        isRefreshing = false
                    )
                }
            }
        }
    }

}
