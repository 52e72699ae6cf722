/*
 * Fetches related items for the page being watched once its completion count or watch time passes
 * that item's thresholds, then splices them into the feed right after that page. A per-content
 * cache limits this to one request per item.
 */
package com.torsaria.app.ui.screen.vlog

import android.util.Log
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.RewardController

suspend fun VlogViewModel.dealRelateLambda(duration: Long, currentPage: Int, onceRate: Int) {
    RewardController.instance.changeState(duration, 500)
    val pageData = getViewState().vlogs
    // An out-of-range page, including any page of an empty list, does nothing.
    if (currentPage < pageData.size) {
        val news = pageData[currentPage]
        //未设置上报门槛直接返回
        if (news.pullDoneCnt < 1 && news.pullPlayTime < 1) return
        //如果已经缓存过相关数据，直接返回
        if (relateCache[news.contentId] != null) return
        //超过上报门槛时请求相关数据
        if (onceRate > news.pullDoneCnt || duration.div(1000) > news.pullPlayTime) {
            //缓存一次数据
            news.apply {
                logi("update last data $pullPlayTime $pullDoneCnt")
            }
            // Marked before the request, so later calls return early even if the request yields
            // null.
            relateCache[news.contentId] = true
            val data = repository.getRelate(news.contentId, onceRate, duration)
            data?.apply {
                val relateData = mutableListOf<NewsBean>()
                // Copies the state as read after the suspending request.
                relateData.addAll(getViewState().vlogs)
                // For example, currentPage 2 puts the results at index 3 onward.
                relateData.addAll(currentPage + 1, data)
                viewState.value = getViewState().copy(vlogs = relateData)
            }
        }
    }
}

private fun logi(msg: String) {
    Log.i("VlogViewModel", msg)
}
