/*
 * Holds the vlog pager's state and loads vlogs from NewsRepository into it. Construction starts
 * the first load. After that, the UI reports through onEvent, which can replace the list with one
 * vlog, append a batch when the pager nears the end, react to playback progress, or toggle focus.
 * Each update swaps the whole VlogViewState in a Compose state holder so observers recompose, and
 * coroutine failures are only printed.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.NewsRepository
import com.google.accompanist.pager.PagerState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class VlogViewModel : ViewModel() {
    internal val repository: NewsRepository by lazy {  NewsRepository()}

    /**
     * Written by the load coroutine and read by onEvent, so while it is set, OnPageInit does not
     * start another load.
     */
    @Volatile
    var isLoadingMore = false

    data class VlogViewState(
        val vlogs: List<NewsBean> = arrayListOf(),
        val pageState: PagerState = PagerState(),
        val isFocus : Boolean = true
    )

    /**
     * Both launches here take this handler, so an exception from loading or play-state handling is
     * printed rather than left uncaught.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    internal val viewState = mutableStateOf(VlogViewState())
    val relateCache = hashMapOf<Long, Boolean>()

    init {
        loadVlogs()
    }

    // Shared by the initial load and by loading more when the pager nears the end
    private fun loadVlogs() {
        viewModelScope.launch(exceptionHandler) {
            // Set before the request and cleared once it returns or throws, so a failed load
            // does not stop OnPageInit from starting a later one.
            isLoadingMore = true
            try {
                // A null or empty result leaves the state as it is, so this path only ever
                // appends. For example, 10 loaded vlogs plus 5 returned gives 15.
                repository.getVlogs().orEmpty().let {
                    if(it.isNotEmpty()) {
                        viewState.value =
                            getViewState().copy(
                                vlogs = ArrayList(getViewState().vlogs.plus(it))
                            )
                    }
                }
            } finally {
                isLoadingMore = false
            }
        }
    }

    fun onEvent(event: ViewEvent) {
        when(event) {
            is ViewEvent.SetVlog -> {
                // Drops any loaded vlogs and shows only this one; a later load appends after it.
                viewState.value =  getViewState().copy(vlogs = arrayListOf(event.vlog))
            }
            is ViewEvent.OnPageInit -> {
                // Debug strings, result unused
                "page-cur=" + getViewState().pageState.currentPage
                "page-init=" + event.page
                // With 10 vlogs, page 7 gives 7 + 3 >= 10, so the next batch is requested unless
                // one is already loading.
                if(event.curPage + 3 >= getViewState().vlogs.size && !isLoadingMore)
                loadVlogs()
            }
            is ViewEvent.OnPlayStateChange -> {
                viewModelScope.launch(exceptionHandler) {
                    // Moves the reward ring and, past the vlog's thresholds, inserts its related
                    // vlogs after the current page.
                    dealRelateLambda(event.playTime, event.curPage, event.playCount)
                }
            }
            is ViewEvent.Focus -> {
                // Inside run, isFocus resolves to the event's field, not the state's.
                viewState.value = event.run { getViewState().copy(isFocus = isFocus) }
            }
        }
    }

    fun getViewState(): VlogViewState = viewState.value

    sealed class ViewEvent {
        data class Focus(val isFocus: Boolean) : ViewEvent()
        data class SetVlog(val vlog: NewsBean) : ViewEvent()
        data class OnPageInit(val curPage: Int, val page: Int) : ViewEvent()
        data class OnPlayStateChange(val curPage: Int, val playCount: Int, val playTime: Long) : ViewEvent()
    }
}
