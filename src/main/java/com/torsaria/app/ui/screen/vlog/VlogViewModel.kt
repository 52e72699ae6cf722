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
    private val repository: NewsRepository by lazy {  NewsRepository()}

    @Volatile
    var isLoadingMore = false

    data class VlogViewState(
        val vlogs: ArrayList<NewsBean> = arrayListOf(),
        val pageState: PagerState = PagerState(),
        val isFocus : Boolean = true
    )

    /**
     * Failed launches only print their stack trace.
     */
    val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private val viewState = mutableStateOf(VlogViewState())
    val relatedFlags = hashMapOf<Long, Boolean>()

    init {
        loadVlogs()
    }

    // Shared by the initial load and by loading more when the pager nears the end
    private fun loadVlogs() {
        viewModelScope.launch(exceptionHandler) {
            // Set before the request and cleared only after it returns. If the load throws, the
            // handler just logs it and this stays true, so OnPageInit starts no further load.
            isLoadingMore = true
            repository.loadRecommendNews(isVlog = true, limit = 4).let {
                if(it.news.isNotEmpty()) {
                    // A new list is built so the state holds a new value. The fetched batch is
                    // appended after the existing vlogs, and an empty batch leaves the state
                    // untouched.
                    viewState.value =
                        getViewState().copy(
                            vlogs = ArrayList(getViewState().vlogs.plus(
                                it.news.mapIndexed { index, item ->
                                    item.also {
                                        // Marks an item's id as having related entries when its
                                        // related list is non-empty. The index < 6 check covers
                                        // every item here, because a batch holds at most 4.
                                        repeat(if(index<6) it.related.size else 0) {
                                            relatedFlags[item.news.id] = true
                                        }
                                    }
                                }
                            ))
                        )
                }
                isLoadingMore = false
            }
        }
    }

    fun onEvent(event: ViewEvent) {
        when(event) {
            is ViewEvent.SetVlog -> {
                // Replaces the whole list with this single vlog.
                viewState.value =  getViewState().copy(vlogs = arrayListOf(event.vlog))
            }
            is ViewEvent.OnPageInit -> {
                // Debug strings, result unused
                "page-cur=" + getViewState().pageState.currentPage
                "page-init=" + event.page
                // Prefetches when the current page is within 3 of the end. For example, with 4
                // vlogs, page 1 gives 1 + 3 >= 4, so a load starts.
                if(event.curPage + 3 >= getViewState().vlogs.size && !isLoadingMore)
                loadVlogs()
            }
            is ViewEvent.OnPlayStateChange -> {
                viewModelScope.launch(exceptionHandler) {
                    // curPage must index into vlogs. playTime is in milliseconds and is sent as
                    // whole seconds, so 2500 becomes 2.
                    repository.addVlogStat(vlog = getViewState()
                        .vlogs[event.curPage].news, duration = (event.playTime/1000).toInt(), playCount = event.playCount)
                }
            }
            is ViewEvent.Focus -> {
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
