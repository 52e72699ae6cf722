package com.torsaria.app.ui.screen.home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.TabItem
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.repository.HomeRepository
import com.torsaria.authentication.AuthSdk
import kotlinx.coroutines.launch

/**
 * Home shell state: the bottom tabs, the feed categories and the task page link from the stored
 * config. The selected tab lives in AppConfigRepository, so the guide and deep links can set it too.
 */
class HomeViewModel(
    val repository: HomeRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val tabs = mutableStateOf(listOf<TabItem>())
    val featuredTabs = mutableStateOf(listOf<CidValue>())
    val videoCids = mutableStateOf(listOf<CidValue>())

    // Link of the task tab, loaded into the task web page
    val bannerTitle = mutableStateOf("")

    val selectedTab: Int get() = AppConfigRepository.selectedTab

    // A deep link waiting until rewards are visible or the guide is closed
    val deepLink: String get() = savedStateHandle["deepLink"] ?: ""

    init {
        viewModelScope.launch(block = LoadConfigAction(this))
        viewModelScope.launch { getTopHeader() }
        // xblocal://home?tab=X arrives here as the tab id
        viewModelScope.launch { AppConfigRepository.newsJsonFlow.collect { selectTab(it) } }
        // an AppsFlyer deep link (decoded by DeepLinkHandler) waits here for its turn
        viewModelScope.launch { AuthSdk.getInstance().loginStateFlow.collect { setDeepLink(it) } }
    }

    fun setSelectedTab(index: Int) {
        AppConfigRepository.selectedTab = index
    }

    fun setDeepLink(link: String) {
        savedStateHandle["deepLink"] = link
    }

    // An id that no tab has leaves the selection as it is.
    fun selectTab(id: String) {
        val index = tabs.value.indexOfFirst { it.id == id }
        if (index >= 0) setSelectedTab(index)
    }
}
