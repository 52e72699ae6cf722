/*
 * Drives a news feed split into categories, keeping one FeedsViewData per category id inside a
 * Compose state. Callers send intents to handleEvent, which routes them to first-time setup,
 * category load, pull refresh or paging. Each of these mutates the shared feedsMap in place and
 * then reassigns uiState with a copy, so the screen redraws. Network calls go through
 * NewsRepository.getNewsData with success, failure and empty-page branches, and exposure records
 * of shown items are reported when the category or tab changes and before a refresh.
 */
package com.torsaria.app.ui.screen.news

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.BuildConfig
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.analysis.ExposureNews
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.NewsRepository
import com.torsaria.support.net.ApiEmptyResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only loadMoreNews requires its category to be current. refreshNews acts on whatever category it
 * gets, and loadPage makes its category the current one.
 */
class FeedsViewModel(val newsRepository: NewsRepository) : ViewModel() {

    private val tag = FeedsViewModel::class.java.name

    // 错误捕获
    private val ioScope = CoroutineExceptionHandler { context, exception ->
        currentCid?.let { ioScopeFor(it).handleException(context, exception) }
    }

    /**
     * Each load job gets its own handler that captures its cid. The ioScope handler above instead
     * reads currentCid when the failure happens, and does nothing while that is null.
     */
    private fun ioScopeFor(cid: CidValue) = CoroutineExceptionHandler { _, exception ->
        "loadFail-ex=${exception.message}-tag=$tag".d()
        // A failure anywhere in a job on this handler resets its category to idle (0), whichever
        // is current. Without it, refreshNews and loadMoreNews would skip that category for good,
        // since both need state 0.
        cid.apply {
            val map = uiState.feedsMap
            val viewData = map[id] ?: FeedsViewData()
            // 0: 空闲状态
            viewData.refreshState = 0
            map[id] = viewData
            uiState = uiState.copy(feedsMap = map)
        }
    }

    // ------------------------------------------- 状态管理
    var uiState by mutableStateOf(FeedsViewState(), neverEqualPolicy())
        /**
         * The state uses neverEqualPolicy because writers put back the same feedsMap after
         * changing it in place via copy, so an equality check could find the old and new state
         * equal and skip the update. The internal setter keeps writes within this module.
         */
        internal set

    // 当前分类
    @Volatile
    var currentCid: CidValue? = null

    /**
     * It starts at recommend, so a first tabChanges emission with that id counts as a re-tap and
     * triggers a refresh.
     */
    @Volatile
    private var selectedTabId = "recommend"

    init {
        // Re-tapping the tab that is already selected refreshes the current category, and moving
        // to another tab closes the current category's exposures. Nothing happens while no
        // category is current, but selectedTabId is still updated.
        viewModelScope.launch(Dispatchers.Main) {
            // 监听导航切换
            FeedAdController.instance.tabChanges.collect { selectedTab ->
                currentCid?.let {
                    if (selectedTab.id == selectedTabId) {
                        refreshNews(it)
                    } else
                        reportImpItem(currentCid, false)
                }
                selectedTabId = selectedTab.id
            }
        }
    }

    // 刷新每个分类的新闻数据
    private fun refreshNews(cid: CidValue) {
        "refreshNews-cid=$cid".d()
        // viewData is the live object held in the map, so changes to its fields are already
        // visible through the map before it is put back.
        val map = uiState.feedsMap
        val viewData = map[cid.id] ?: FeedsViewData()
        // 非空闲状态时不刷新
        if (viewData.refreshState != 0) return

        // 上报曝光控件
        reportImpItem(cid, false)

        // 把未曝光数据上报
        viewModelScope.launch(Dispatchers.IO) {
            // Leftover items of every other category go to ListenerUtils before this category's
            // list is replaced.
            reportUnImpItem()
        }

        // 刷新数据
        viewModelScope.launch(ioScopeFor(cid)) {
            val oldNews = viewData.newsList
            // 1: 刷新中
            viewData.refreshState = 1
            // The numeric content state depends only on whether the category already had items.
            viewData.contentState = if (oldNews.isEmpty()) {
                101
            } else {
                100
            }
            // The list scrolls to the top before new data arrives, so the refreshed items are
            // shown from the start. An empty category has nothing to scroll, and its list may never
            // have been laid out (retry view), where scrollToItem would wait for good.
            if (oldNews.isNotEmpty()) viewData.listState.scrollToItem(0, 0)
            map[cid.id] = viewData
            uiState = uiState.copy(feedsMap = map)
            newsRepository.getNewsData(cid.id, false, "0", 1) {
                val onSuccessAction = { newsList: List<NewsBean> ->
                    if (BuildConfig.DEBUG) "refreshNewsSuccess-cid=$cid".d()
                    viewData.refreshState = RefreshState.None
                    viewData.refreshTime = System.currentTimeMillis()
                    viewData.imRecordList.clear()
                    viewData.newsList.clear()
                    viewData.newsList.addAll(newsList)
                    viewData.contentState =
                        if (newsList.isEmpty()) {
                            // For example, 3 items give SUCCESS_NONE_MORE, 5 or more give
                            // SUCCESS_HAS_MORE, and none gives FAIL, so the retry view shows.
                            ContentState.FAIL
                        } else {
                            if (newsList.size < 5) {
                                ContentState.SUCCESS_NONE_MORE
                            } else {
                                ContentState.SUCCESS_HAS_MORE
                            }
                        }
                    map[cid.id] = viewData
                    if (BuildConfig.DEBUG) "refreshNewsSuccessState-cid=$cid".d()
                    uiState = uiState.copy(feedsMap = map)
                }
                onSuccess(onSuccessAction)
                onFailure {
                    if (BuildConfig.DEBUG) "refreshNewsFail-cid=$cid".d()
                    viewData.refreshState = RefreshState.None
                    // oldNews is the same list object the category held before the refresh.
                    // Nothing was cleared on this path, so the category keeps its items and shows
                    // LOADED, or FAIL if it had none.
                    viewData.newsList = oldNews
                    viewData.contentState = if (oldNews.isEmpty()) ContentState.FAIL else ContentState.LOADED
                    map[cid.id] = viewData
                    uiState = uiState.copy(feedsMap = map)
                }
                // An empty page gets its own call, so the empty-list branch ends the refresh.
                if (apiResponse is ApiEmptyResponse) onSuccessAction(emptyList())
            }
        }
    }

    /**
     * Reports one category's shown, not yet reported items as exposures on the IO dispatcher. A
     * null cid falls back to currentCid at call time, and with neither set nothing is sent.
     * isContinue false closes every open exposure now, while isContinue true sends only items
     * whose end time is already set.
     */
    internal fun reportImpItem(cid: CidValue?, isContinue: Boolean) {
        val cidValue = cid ?: currentCid
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (cidValue != null) {
                    val viewData = uiState.feedsMap[cidValue.id] ?: FeedsViewData()
                    viewData.newsList
                        .asSequence()
                        .filter { !it.recordBean.isReport && it.recordBean.isShow }
                        .filter {
                            (isContinue && it.recordBean.impEndTime > 0)
                                    || (!isContinue)
                        }
                        .map { bean ->
                            if (!isContinue) {
                                // Stamping the end time here makes the duration run up to this
                                // report.
                                bean.recordBean.impEndTime = System.currentTimeMillis()
                            }
                            bean
                        }.map { bean ->
                            bean.recordBean.isReport = true
                            // For example, a start of 1000 and an end of 4000 give 3000. With
                            // isContinue true, an item with no end time never reaches this step.
                            val duration = bean.recordBean.impEndTime - bean.recordBean.impStartTime
                            "reportItem: ${bean.recordBean.index}".d()
                            "reportItem-duration: $duration".d()
                            ExposureNews(duration, bean)
                        }.toList()
                        .apply {
                            "reportItem-size: $size".d()
                            if (this.isNotEmpty()) {
                                EventAnalysisProcessor.reportExposeList(this)
                            }
                        }

                }
            } catch (e: Exception) {
                // Errors are printed and dropped. Items marked reported before the failure stay
                // marked.
                e.printStackTrace()
            }
        }
    }

    // 初始化新闻分类
    private fun initTab(cidList: List<CidValue>) {
        // Runs only once: it is skipped when categories already exist or the list is empty. No
        // category is current yet, so the first LoadPage (tab selection) loads it.
        if (uiState.feedsMap.size > 0 || cidList.isEmpty()) return
        val map = uiState.feedsMap

        // The ioScope handler resets only currentCid, so if no category is current yet, a failure
        // in this job resets nothing.
        viewModelScope.launch(ioScope) {
            cidList
                .forEach { cid -> map[cid.id] = FeedsViewData() }
            uiState = uiState.copy(feedsMap = map)
        }
    }


    // 加载每个分类的数据
    private fun loadPage(cid: CidValue) {
        "loadPage-cid=$cid".d()
        // 切换cid上报视图
        if (currentCid != cid) {
            // Exposures of the category being left are closed before currentCid moves to the new
            // one.
            reportImpItem(currentCid, false)
            currentCid = cid
            // 切换页加载数据，距上次加载超过15分钟才重新加载
            if ((uiState.feedsMap[cid.id] ?: FeedsViewData()).lastTime + 900000 < System.currentTimeMillis()) {
                viewModelScope.launch(ioScopeFor(cid)) {
                    // The category's pinned slides load first, above its first page.
                    getPinnedEntry(cid)
                    // The category is read after the pinned entries load, so it reflects the entry
                    // as it stands after that call.
                    val viewData = uiState.feedsMap[cid.id] ?: FeedsViewData()
                    newsRepository.getNewsData(cid.id, false, "0", 0) {
                        // lastTime is set only here, on success or on an empty response. After a
                        // failure, the next switch to this category loads again.
                        val onSuccessAction = { list: List<NewsBean> ->
                            viewData.lastTime = System.currentTimeMillis()
                            viewData.refreshState = RefreshState.None
                            viewData.newsList = ArrayList(list)
                            viewData.contentState =
                                if (list.isEmpty()) {
                                    ContentState.FAIL
                                } else {
                                    if (list.size < 5) {
                                        ContentState.SUCCESS_NONE_MORE
                                    } else {
                                        ContentState.SUCCESS_HAS_MORE
                                    }
                                }

                            val map = uiState.feedsMap
                            map[cid.id] = viewData
                            uiState = uiState.copy(feedsMap = map)
                            if (BuildConfig.DEBUG) "loadPageSuccess-cid=$cid".d()
                        }
                        onSuccess(onSuccessAction)
                        onFailure {
                            viewData.refreshState = RefreshState.None
                            // As on a failed refresh: an empty category shows the retry view.
                            viewData.contentState = if (viewData.newsList.isEmpty()) ContentState.FAIL else ContentState.LOADED
                            val map = uiState.feedsMap
                            map[cid.id] = viewData
                            uiState = uiState.copy(feedsMap = map)
                            if (BuildConfig.DEBUG) "loadPageFail-cid=$cid".d()
                        }
                        // An empty category gets its own call, so the empty-list branch ends the load.
                        if (apiResponse is ApiEmptyResponse) onSuccessAction(emptyList())
                    }
                }
            }
        }
    }

    // 加载更多
    private fun loadMoreNews(cid: CidValue) {
        "loadMoreNews-cid=$cid".d()
        // 加载更多
        if (currentCid == cid) {
            val map = uiState.feedsMap
            val viewData = map[cid.id] ?: FeedsViewData()

            // 空闲且已有数据时才加载更多
            if (viewData.refreshState == 0 && viewData.newsList.isNotEmpty()) {
                viewModelScope.launch(ioScopeFor(cid)) {
                    // The paging state reaches the UI before the request starts.
                    viewData.refreshState = RefreshState.LoadMore
                    if (BuildConfig.DEBUG) "loadMoreNewsLoading-cid=$cid".d()
                    map[cid.id] = viewData
                    uiState = uiState.copy(feedsMap = map)

                    val oldNewsList = viewData.newsList
                    newsRepository.getNewsData(cid.id, true, "1", 2) {
                        val onSuccessAction = { newsList: List<NewsBean> ->
                            if (BuildConfig.DEBUG) "loadMoreNewsSuccess-cid=$cid".d()
                            viewData.refreshState = RefreshState.None
                            viewData.newsList.addAll(newsList)
                            viewData.contentState =
                                if (newsList.isEmpty()) {
                                    // Unlike refresh, any non-empty page keeps SUCCESS_HAS_MORE,
                                    // so even 2 new items allow more paging. Only an empty page
                                    // stops it.
                                    ContentState.SUCCESS_NONE_MORE
                                } else {
                                    ContentState.SUCCESS_HAS_MORE
                                }
                            if (BuildConfig.DEBUG) "loadMoreNewsLoadedSuccess-cid=$cid".d()
                            map[cid.id] = viewData
                            uiState = uiState.copy(feedsMap = map)
                        }
                        onSuccess(onSuccessAction)
                        onFailure {
                            if (BuildConfig.DEBUG) "loadMoreNewsFail-cid=$cid".d()
                            viewData.refreshState = RefreshState.None
                            // This restores the same list object. Items are appended only on
                            // success, so the list is unchanged.
                            viewData.newsList = oldNewsList
                            viewData.contentState = ContentState.LOADED
                            map[cid.id] = viewData
                            uiState = uiState.copy(feedsMap = map)
                        }
                        // An empty page gets its own call, so the empty-list branch ends paging.
                        if (apiResponse is ApiEmptyResponse) onSuccessAction(emptyList())
                    }
                }
            }
        }
    }

    // ----------- 上报未曝光item
    private fun reportUnImpItem() {
        // Called on IO from refreshNews, it passes every category except the current one.
        val map = uiState.feedsMap
        map.keys
            .filterNot { it == currentCid?.id }
            .forEach { id ->
                ListenerUtils.reportUnImpItem(map[id] ?: FeedsViewData())
            }
    }

    /**
     * This is the single public entry point for screen actions, and each intent maps to exactly
     * one private handler.
     */
    fun handleEvent(intent: FeedsIntent) {
        when (intent) {
            is FeedsIntent.InitTab -> {
                initTab(intent.cidList)
            }

            is FeedsIntent.LoadPage -> {
                loadPage(intent.cidValue)
            }

            is FeedsIntent.RefreshNews -> {
                refreshNews(intent.cid)
            }

            is FeedsIntent.LoadMore -> {
                loadMoreNews(intent.cid)
            }
        }
    }
}

/** Debug log line of the feed. */
internal fun String.d() {
    // Logs at debug level under the fixed tag FeedsViewModel, whichever class calls it. The tag
    // field appears only inside message text.
    Log.d("FeedsViewModel", this)
}
