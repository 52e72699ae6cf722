/*
 * Holds per-channel video feed state in a Compose-observed FeedsViewState, fills it from local
 * cache, then refreshes and pages it through VideoRepository and reports item exposures. Intents
 * from handleEvent and tab emissions from FeedAdController both lead into refreshNews and
 * reportImpItem. Every update mutates the shared uiState.feedsMap in place and then reassigns
 * uiState with a copy; neverEqualPolicy makes each reassignment count as a change even though the
 * map instance is the same. A refreshState of 0 marks a channel as idle, and refresh and load-more
 * start only from that state.
 */
package com.torsaria.app.ui.screen.video

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.analysis.ExposureNews
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.VideoRepository
import com.torsaria.app.ui.screen.news.FeedAdController
import com.torsaria.app.ui.screen.news.FeedsIntent
import com.torsaria.app.ui.screen.news.FeedsViewData
import com.torsaria.app.ui.screen.news.FeedsViewState
import com.torsaria.app.ui.screen.news.RefreshState
import com.torsaria.support.net.ApiEmptyResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoNewsViewMode(private val newsRepository: VideoRepository) : ViewModel() {

    private val logTag = VideoNewsViewMode::class.java.name

    /**
     * Looks up currentCid when the exception happens, not when the coroutine was launched, so it
     * resets whichever channel is current at failure time; with no current channel it does
     * nothing.
     */
    private val exceptionHandler = CoroutineExceptionHandler { context, e ->
        currentCid?.let { exceptionHandlerFor(it).handleException(context, e) }
    }

    /** Clears refreshState for the given channel, whichever channel is current. */
    private fun exceptionHandlerFor(cid: CidValue) = CoroutineExceptionHandler { _, _ ->
        val feedsMap = uiState.feedsMap
        // A channel missing from the map gets a fresh entry, so a failure still leaves an idle
        // entry behind.
        val viewData = feedsMap[cid.id] ?: FeedsViewData()
        viewData.refreshState = 0
        feedsMap[cid.id] = viewData
        uiState = uiState.copy(feedsMap = feedsMap)
    }

    /**
     * 视图状态
     */
    var uiState by mutableStateOf(FeedsViewState(), neverEqualPolicy())
        private set

    /**
     * Volatile because the tab collector on Dispatchers.Default reads this value while handleEvent
     * writes it.
     */
    @Volatile
    private var currentCid: CidValue? = null

    /**
     * Stores the id of the last emitted tab, starting at "video", so the next emission can be told
     * apart as a reselect.
     */
    @Volatile
    private var selectedTabId: String = "video"

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // Example: selectedTabId "video" and an emission with id "video" refreshes the current
            // channel; an emission "home" reports exposures and stores "home", so a later "video"
            // emission reports again instead of refreshing.
            FeedAdController.instance.tabChanges.collect {
                val cidPair = currentCid
                if (cidPair != null) {
                    if (it.id == selectedTabId) {
                        refreshNews(cidPair)
                    } else {
                        reportImpItem(currentCid, false)
                    }
                }
                // Updated on every emission, even while no channel is current.
                selectedTabId = it.id
            }
        }
    }

    /**
     * 处理事件
     *
     * @param intent 事件
     */
    fun handleEvent(intent: FeedsIntent) {
        when (intent) {
            is FeedsIntent.InitTab -> {
                val cidList = intent.cidList
                // Only the first InitTab with a non-empty list does anything; after that the map
                // is non-empty and later InitTabs are ignored.
                if (uiState.feedsMap.size <= 0 && cidList.isNotEmpty()) {
                    val feedsMap = uiState.feedsMap
                    viewModelScope.launch(exceptionHandler) {
                        //默认加载第一页
                        cidList.forEach { event ->
                            event.id.let {
                                // Every channel gets an empty entry, even one whose cache turns
                                // out empty.
                                feedsMap[it] = FeedsViewData()
                            }
                            // Each channel reads its cache in its own IO child, so the caches load
                            // in parallel and finish in any order.
                            launch(Dispatchers.IO) {
                                event.id.let { cid ->
                                    if (cid == "video" || cid == "shorts") {
                                        val cacheNews = newsRepository.getVideosLocalCache(cid)
                                        if (cacheNews.isNotEmpty()) {
                                            val viewData = feedsMap[cid] ?: FeedsViewData()
                                            viewData.newsList.clear()
                                            viewData.newsList.addAll(cacheNews)
                                            viewData.contentState = 100
                                            // Marking cached content as fresh means a LoadPage
                                            // within the next 15 minutes will not auto-refresh it.
                                            viewData.refreshTime = System.currentTimeMillis()
                                            feedsMap[cid] = viewData
                                            uiState = uiState.copy(feedsMap = feedsMap)
                                        }
                                    } else {
                                        val cacheNews = newsRepository.getFeedsLocalCache(cid)
                                        if (cacheNews.isNotEmpty()) {
                                            val viewData = feedsMap[cid] ?: FeedsViewData()
                                            viewData.newsList.clear()
                                            viewData.newsList.addAll(cacheNews)
                                            viewData.contentState = 100
                                            viewData.refreshTime = System.currentTimeMillis()
                                            feedsMap[cid] = viewData
                                            uiState = uiState.copy(feedsMap = feedsMap)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is FeedsIntent.RefreshNews -> {
                refreshNews(intent.cid)
            }

            is FeedsIntent.LoadMore -> {
                val cid = intent.cid
                // Paging is ignored for any channel other than the current one.
                if (currentCid == cid) {
                    val feedsMap = uiState.feedsMap
                    val viewData = feedsMap[cid.id] ?: FeedsViewData()
                    // Load-more needs an idle channel with at least one item.
                    if (viewData.refreshState == 0 && viewData.newsList.isNotEmpty()) {
                        // On an exception, this handler returns this channel to refreshState 0, so
                        // later refresh or load-more calls are not blocked.
                        viewModelScope.launch(exceptionHandlerFor(cid)) {
                            viewData.refreshState = RefreshState.LoadMore
                            feedsMap[cid.id] = viewData
                            uiState = uiState.copy(feedsMap = feedsMap)
                            // Refresh passes "0" here and load-more passes "1"; the other
                            // arguments are the same.
                            newsRepository.getVideosData(cid.id, false, "1", 1) {
                                val onSuccessAction = { values: List<NewsBean> ->
                                    viewData.newsList.addAll(values)
                                    viewData.contentState = 100
                                    viewData.refreshTime = System.currentTimeMillis()
                                    viewData.refreshState = 0
                                    feedsMap[cid.id] = viewData
                                    uiState = uiState.copy(feedsMap = feedsMap)
                                }
                                onSuccess(onSuccessAction)
                                // A failed page keeps the items already loaded and only returns
                                // the channel to idle.
                                onFailure {
                                    viewData.contentState = 100
                                    viewData.refreshState = 0
                                    feedsMap[cid.id] = viewData
                                    uiState = uiState.copy(feedsMap = feedsMap)
                                }
                                // An empty page gets its own call, so loading more ends there too.
                                if (apiResponse is ApiEmptyResponse) onSuccessAction(emptyList())
                            }
                        }
                    }
                }
            }

            is FeedsIntent.LoadPage -> {
                val newCid = intent.cidValue
                // Selecting the already current channel does nothing, so exposures are reported
                // once per switch away.
                if (currentCid != newCid) {
                    //完成打点
                    reportImpItem(currentCid, false)
                    currentCid = newCid
                    val cid = uiState.feedsMap[newCid.id] ?: FeedsViewData()
                    // 900000 ms is 15 minutes; e.g. refreshTime 10:00 and now 10:20 triggers a
                    // refresh, while 10:10 does not.
                    if (cid.refreshTime + 900000 < System.currentTimeMillis()) {
                        viewModelScope.launch(exceptionHandler) {
                            // The refresh starts 200 ms after the switch, and only then runs the
                            // refreshState check.
                            delay(200)
                            refreshNews(newCid)
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始上报feeds曝光目前
     *
     * @param cidValue 未指定频道时获取当前频道
     */
    internal fun reportImpItem(cidValue: CidValue?, delay: Boolean) {
        // A null argument falls back to the channel current at call time; this is resolved before
        // the coroutine starts.
        val cid = cidValue ?: currentCid
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (cid == null) return@launch
                val viewData = uiState.feedsMap[cid.id] ?: FeedsViewData()
                val newsList = viewData.newsList.asSequence()
                    //已经上报不需要上报 需要曝光
                    .filter { it.recordBean.isReport.not() && it.recordBean.isShow }
                    //延时的已经设置过结束时间所以为true 非delay 需要设置结束时间
                    .filter { delay && it.recordBean.impEndTime > 0L || !delay }
                    .map {
                        //非delay 设置结束时间
                        if (delay.not())
                            // The end time is stamped only on the non-delay path; the delay path
                            // reports only items whose end time was already set.
                            it.recordBean.impEndTime = System.currentTimeMillis()
                        it
                    }
                    .map {
                        // Setting the flag while mapping means a second call skips items already
                        // reported.
                        it.recordBean.isReport = true
                        // Example: impStartTime 1000 and impEndTime 4000 give an exposure duration
                        // of 3000.
                        val duration = it.recordBean.impEndTime - it.recordBean.impStartTime
                        ExposureNews(duration, it)
                    }.toList()
                if (newsList.isNotEmpty())
                    EventAnalysisProcessor.reportExposeList(newsList)

            } catch (e: Exception) {
                // Errors are printed and swallowed, so a failed report never reaches the caller or
                // the exception handlers.
                e.printStackTrace()
            }
        }
    }


    /**
     * 刷新News
     */
    internal fun refreshNews(cid: CidValue) {
        val feedsMap = uiState.feedsMap
        val viewData = feedsMap[cid.id] ?: FeedsViewData()
        // A channel that is already refreshing or loading more is skipped, so two fetches never
        // overlap on one channel.
        if (viewData.refreshState == 0) {
            // The old items are reported before their flags are reset and the list is replaced.
            reportImpItem(cid, false)
            viewModelScope.launch(Dispatchers.IO) {
                //再次检查状态是否可用
                val viewData = uiState.feedsMap[cid.id] ?: FeedsViewData()
                if (viewData.refreshState == 0) {
                    // Clearing isReport and isShow lets items that were already reported be
                    // counted and reported again after the refresh.
                    viewData.newsList.asSequence().filter { it.recordBean.isReport }.forEach {
                        it.recordBean.isReport = false
                        it.recordBean.isShow = false
                    }
                }
            }
            viewModelScope.launch(exceptionHandlerFor(cid)) {
                val newsList = viewData.newsList
                // Setting this to 1 marks the channel busy until a success or failure callback
                // returns it to 0.
                viewData.refreshState = 1
                // 101 is set when there is nothing to show yet and 100 when old items stay visible
                // during the fetch.
                viewData.contentState = if (newsList.isEmpty()) 101 else 100
                // This suspends until the list is scrolled to the top, before the state is
                // published and the fetch starts.
                viewData.listState.scrollToItem(0, 0)
                feedsMap[cid.id] = viewData
                uiState = uiState.copy(feedsMap = feedsMap)
                //重新获取数据
                newsRepository.getVideosData(cid.id, false, "0", 1) {
                    val onSuccessAction = { it: List<NewsBean> ->
                        if (it.isEmpty()) {
                            // An empty result stays at 101 if the list was empty when the refresh
                            // began, and otherwise becomes 102 while the old items are kept.
                            if (viewData.contentState == 101) {
                                viewData.contentState = 101
                            } else {
                                viewData.contentState = 102
                            }
                        } else {
                            viewData.contentState = 100
                            viewData.refreshTime = System.currentTimeMillis()
                            // A non-empty first page replaces the whole list.
                            viewData.newsList.clear()
                            viewData.newsList.addAll(it)
                        }
                        viewData.refreshState = 0
                        //保存数据
                        feedsMap[cid.id] = viewData
                        uiState = uiState.copy(feedsMap = feedsMap)
                    }
                    onSuccess(onSuccessAction)
                    onFailure {
                        // newsList is the channel's live list, so this tests whether any items
                        // remain at failure time.
                        if (newsList.isEmpty()) {
                            viewData.contentState = 101
                        } else {
                            // With items already on screen, the user gets a toast and the old list
                            // stays visible instead of an error state.
                            ToastUtils.showShort("网络错误，请稍后重试")
                            viewData.contentState = 100
                        }
                        viewData.refreshState = 0
                        //保存数据
                        feedsMap[cid.id] = viewData
                        uiState = uiState.copy(feedsMap = feedsMap)
                    }
                    // An empty page gets its own call, so the empty-result branch ends the refresh.
                    if (apiResponse is ApiEmptyResponse) onSuccessAction(emptyList())
                }
            }
        }

    }


}
