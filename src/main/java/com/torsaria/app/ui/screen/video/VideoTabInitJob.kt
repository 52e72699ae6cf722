/*
 * Seeds the shared cache with one feed state per video tab, starting from videos saved in
 * preferences. It then publishes all tabs and the cache in a single UI state update. Only after
 * that does it check the selected tab and start its refresh when needed.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.FeedsViewData
import com.torsaria.support.utils.PreferenceDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

fun initVideoTabs(cids: List<CidValue>, viewMode: VideoNewsViewMode, cacheMap: ConcurrentHashMap<String, FeedsViewData>) {
    cids.forEach { cid ->
        val id = cid.id
        // Videos stored locally for this tab, empty when nothing is stored or parsing fails
        val localNews: ArrayList<NewsBean> = run {
            try {
                // The key is per tab, so id 7 reads LocalVideos7.
                val newsJson by PreferenceDelegate("LocalVideos$id", "")
                if (newsJson.isNotEmpty()) {
                    val list: ArrayList<NewsBean> =
                        Gson().fromJson(newsJson, object : TypeToken<ArrayList<NewsBean>>() {}.type)
                    return@run list
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ArrayList()
        }
        // 101 marks a tab without stored videos, which is refreshed when it is the selected one
        cacheMap[cid.id] = FeedsViewData(
            contentState = if (localNews.isEmpty()) 101 else 100,
            cid = cid,
            items = localNews
        )
    }
    viewMode.uiState = viewMode.uiState.copy(
        feedsMap = cacheMap,
        tabList = cids,
    )
    // No refresh happens when no tab is selected or its id is not in the cache.
    viewMode.selectedTab?.let { value ->
        if (cacheMap[value.id]?.contentState == 101) {
            viewMode.refreshNews(value)
        }
    }
}
