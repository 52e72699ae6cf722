/*
 * Keeps the news lists of a tabbed news screen per category, keyed by the hashCode of the category
 * id, in SparseArrays next to scroll states and exposure event sets. At creation it listens to tab
 * changes from FeedAdController. Moving to any tab other than recommend reports visual exposure
 * for the current category's list. Selecting recommend again while it is already current reloads
 * that list. refreshData must run first, because it sets cidValue, and the tab listener does
 * nothing while cidValue is null.
 */
package com.torsaria.app.ui.screen.news

import android.util.SparseArray
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.analysis.ExposureEvent
import com.torsaria.app.analysis.ExposureHandler
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.NewsRepository
import com.torsaria.app.ui.screen.home.HomeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsViewModel(
    val repository: NewsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val TAG: String = NewsViewModel::class.java.name

    // 创建一个mutablState 让其初始值就是默认的(mutableStateOf就相当于livedata)
    val tabIndex = mutableStateOf(-1)

    // 创建一个mutablState 让其初始值就是默认的(mutableStateOf就相当于livedata) 给一个默认值避免为空
    val lastPosition = mutableStateOf(-1)

    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    private val firstPage = 1
    private val page: MutableState<Int> = mutableStateOf(firstPage)

    /**
     * Keyed by value.id.hashCode(), so two ids with the same hash share one entry; entries are
     * written from an IO coroutine.
     */
    val dataMap = SparseArray<ArrayList<NewsBean>>()

    // 记录上一次选中的tabName
    var currentTab: String = "recommend"

    val listStates = SparseArray<LazyListState>() // 用于存储每一页的滚动状态

    /**
     * Handed whole to ExposureHandler together with one category's list.
     */
    val exposureEvents: SparseArray<MutableSet<ExposureEvent>> = SparseArray()

    var cidValue: CidValue? = null

    init {
        // Collects tab changes on the IO dispatcher until the view model is cleared. currentTab
        // still holds the previously selected tab while each item is checked.
        viewModelScope.launch(Dispatchers.IO) {
            //针对选中Tab曝光和刷新逻辑做处理
            FeedAdController.instance.tabChanges.collect { newTabItem ->
                //tab的itemId不是recommend 走曝光逻辑
                if (newTabItem.id != "recommend") {
                    // dataMap.get gives null here if no fetch for this category has succeeded yet.
                    cidValue?.let { value ->
                        ExposureHandler.handleVisualExposure(
                            value,
                            dataMap.get(value.id.hashCode()),
                            exposureEvents
                        )
                    }

                } else if (newTabItem.id == currentTab) {
                    // 再次选中recommend时刷新数据
                    try {
                        cidValue?.let { refreshData(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Assigned after the checks, so the comparison above sees the previous tab.
                currentTab = newTabItem.id
            }

        }

    }

    fun refreshData(value: CidValue) {
        cidValue = value
        setPage(firstPage)
        lastPosition.value = 0
        //每次刷新屏幕都要开始滚动
        HomeState.instance.rotationEnabled.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val bgNames = ArrayList<NewsBean>()
            // 用新集合装当前数据 (none yet on a category's first refresh)
            dataMap.get(value.id.hashCode())?.let { bgNames.addAll(it) }
            // On failure bgNames is never stored, so dataMap keeps the earlier list for this
            // category.
            repository.getNewsData(value.id, false, "0", firstPage) {
                onSuccess { list ->
                    bgNames.clear()
                    bgNames.addAll(list)
                    // Stores a fresh list object rather than changing the old one in place.
                    dataMap.put(value.id.hashCode(), bgNames)
                }
                onFailure {
                    setPage(firstPage)
                }
            }
        }
    }

    fun setPage(page: Int) {
        this.page.value = page
    }

}
