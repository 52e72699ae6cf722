/*
 * Measures how long feed rows stay on screen for each tab and reports rows that were shown for
 * more than one second. All state lives in the caller's SparseArray, keyed by the hash of the tab
 * id. Each entry is a set of ExposureEvent records: the list index, the elapsed-realtime time the
 * row was first seen, and the contentId already reported, where 0 means not yet reported. handle
 * runs while the list scrolls, handDataChangeExposure runs when the list data is refreshed, and
 * handleVisualExposure reports pending records without changing the set.
 */
package com.torsaria.app.analysis

import android.os.SystemClock
import android.util.SparseArray
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean

/**
 * The class keeps no state of its own, so callers must pass the same map on every call for a tab
 * or earlier timings are lost.
 */
class ExposureHandler {
    companion object {
        const val TAG = "ExposureHandler"

        fun handle(
            tabValue: CidValue,
            state: LazyListState?,
            list: List<NewsBean>?,
            exposureViewMap: SparseArray<MutableSet<ExposureEvent>>
        ) {
            if (list.isNullOrEmpty() || state == null) return
            // The key is the id's hash code, so two ids with the same hash share one record set.
            val tabKey = tabValue.id.hashCode()
            val visibleItems = state.layoutInfo.visibleItemsInfo
            val existEventList = exposureViewMap[tabKey]
            // On the first call for a tab, the visible rows are only recorded and nothing is
            // reported.
            if (existEventList == null) {
                val eventList = mutableSetOf<ExposureEvent>()
                visibleItems.forEach {
                    eventList.add(
                        ExposureEvent(
                            observeIndex = it.index,
                            observeTime = SystemClock.elapsedRealtime()
                        )
                    )
                }
                exposureViewMap.put(tabKey, eventList)
            } else {
                val iterator = existEventList.iterator()
                val reportEventList = mutableListOf<ExposureNews>()
                while (iterator.hasNext()) {
                    val itemEvent = iterator.next()
                    val itemIndex = itemEvent.observeIndex
                    val isDisappear =  itemIsDisappeared(itemIndex, visibleItems)
                    if (isDisappear) {
                        // Elapsed realtime keeps counting during sleep and is not affected by
                        // clock changes. For example, a row seen at 5000 and gone at 6200 gives
                        // 1200 ms.
                        val exposureDuration = SystemClock.elapsedRealtime() - itemEvent.observeTime
                        // A row that leaves the screen after 1000 ms or less loses its record, so
                        // timing starts again if it comes back.
                        if (exposureDuration > 1000) { // 符合上报条件
                            // If the list has shrunk below this index, the record is kept and
                            // nothing is done with it.
                            if (itemIndex < list.size) {
                                val reportItemData = list[itemIndex]
                                // Storing the contentId marks the record as reported, so it is not
                                // sent again while it stays in the set. A row whose contentId is 0
                                // is skipped.
                                if (itemEvent.reportContentId == 0L) {
                                    if (reportItemData.contentId != 0L) {
                                        reportEventList.add(ExposureNews(exposureDuration, reportItemData))
                                        itemEvent.reportContentId  = reportItemData.contentId
                                    }
                                } else {
                                    // The record is dropped when new, different content now sits
                                    // at this index. A new record is created when that index
                                    // becomes visible again.
                                    if (reportItemData.contentId != 0L && reportItemData.contentId != itemEvent.reportContentId) {
                                        iterator.remove()
                                    }
                                }
                            }
                        } else {
                            iterator.remove()
                        }
                    } else {
                        if (itemIndex < list.size) {
                            val reportItemData = list[itemIndex]
                            // A row that is still visible but whose content changed after it was
                            // reported goes back to unreported, and its timer restarts.
                            if (itemEvent.reportContentId != 0L && itemEvent.reportContentId != reportItemData.contentId) {
                                itemEvent.reportContentId = 0L
                                itemEvent.observeTime = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                }
                if (reportEventList.isNotEmpty()) {
                    // All rows collected in this pass go out together in one batch.
                    EventAnalysisProcessor.reportExposeList(reportEventList)
                }
                visibleItems.forEach {
                    // Rows that already have a record keep their original observeTime. Only
                    // indices with no record get the current time.
                    if (itemIsNewAdd(it.index, existEventList)) {
                        existEventList.add(
                            ExposureEvent(
                                observeIndex = it.index,
                                observeTime = SystemClock.elapsedRealtime()
                            )
                        )
                    }
                }

            }
        }


        /**
         * 列表数据每次刷新都会变化：先上报之前记录但还没上报的数据，再把 contentId 不在缓存 reportContentId 中的数据另行上报，最后清空记录并按当前可见项重置。
         */
        fun handDataChangeExposure(
            tabValue: CidValue,
            state: LazyListState?,
            list: List<NewsBean>?,
            exposureViewMap: SparseArray<MutableSet<ExposureEvent>>
        ) {
            if (list.isNullOrEmpty() || state == null) return
            val tabKey = tabValue.id.hashCode()
            val visibleItems = state.layoutInfo.visibleItemsInfo
            val existEventList = exposureViewMap[tabKey]
            // 上报数据
            val reportEventList = mutableListOf<ExposureNews>()
            val unReportEventList = mutableListOf<ExposureNews>()
            // When the tab has no set yet, this step reports nothing and every list item falls
            // through to the second batch.
            if (existEventList != null) {
                for (itemEvent in existEventList.iterator()) {
                    // 之前有记录，但是contentId = 0L
                    if (itemEvent.reportContentId == 0L) {
                        if (list.isNotEmpty()) {
                            // 已离开屏幕 而且没上报统计
                            val exposureDuration =
                                SystemClock.elapsedRealtime() - itemEvent.observeTime
                            if (exposureDuration > 1000 && itemEvent.observeIndex < list.size) { // 符合上报条件
                                // The index is looked up in the refreshed list, so this reports
                                // whatever content now sits at that index, whether or not the row
                                // is still visible.
                                val reportItemData = list[itemEvent.observeIndex]
                                reportEventList.add(ExposureNews(exposureDuration, reportItemData))
                                itemEvent.reportContentId  = reportItemData.contentId
                            }
                        }
                    } // 其他情况只上报新记录
                }
            }
            // Items reported in the loop above have their contentId stored, so they are left out
            // of this batch. For example, with items A, B and C, where index 0 already reported A,
            // only B and C are added, each with duration 0.
            for (info in list) {
                val news = info
                val contentId = news.contentId
                if (!hadExposure(contentId, existEventList)) {
                    unReportEventList.add(ExposureNews(news = news))
                }
            }
            if (reportEventList.isNotEmpty()) {
                EventAnalysisProcessor.reportExposeList(reportEventList, 1)
            }
            if (unReportEventList.isNotEmpty()) {
                EventAnalysisProcessor.reportExposeList(unReportEventList, 2)
            }
            // With no existing set, nothing is stored here, so the next handle call seeds the tab
            // from scratch.
            existEventList?.clear()
            visibleItems.forEach {
                val info = it
                existEventList?.add(
                    ExposureEvent(
                        observeIndex = info.index,
                        observeTime = SystemClock.elapsedRealtime()
                    )
                )
            }
        }


        /**
         * 资讯可见统计  只上报数据，不增删本地记录
         */
        fun handleVisualExposure(
            tabValue: CidValue,
            list: List<NewsBean>?,
            exposureViewMap: SparseArray<MutableSet<ExposureEvent>>
        ) {
            if (list.isNullOrEmpty()) return
            val tabKey = tabValue.id.hashCode()
            val existEventList = exposureViewMap[tabKey]
            val reportEventList = mutableListOf<ExposureNews>()
            // Rows that are still on screen are also reported once they pass 1000 ms. Stamping
            // reportContentId stops handle from reporting them again.
            existEventList?.forEach {
                if (it.reportContentId == 0L) {
                    val exposureDuration = SystemClock.elapsedRealtime() - it.observeTime
                    if (exposureDuration > 1000) { // 符合上报条件
                        val index = it.observeIndex
                        if (index < list.size) {
                            val newBean = list[index]
                            reportEventList.add(ExposureNews(exposureDuration, newBean))
                            it.reportContentId  = newBean.contentId
                        }
                    }
                }

            }
            if (reportEventList.isNotEmpty()) {
                EventAnalysisProcessor.reportExposeList(reportEventList)
            }
        }

        /**
         * This is a linear scan. It returns true when no visible item has the index, including
         * when nothing is visible.
         */
        fun itemIsDisappeared(
            index: Int, visibleItems: List<LazyListItemInfo>
        ): Boolean {
            visibleItems.forEach {
                if (it.index == index) return false
            }
            return true
        }

        /**
         * Returns true when no record holds this index. The cost grows with the size of the set.
         */
        fun itemIsNewAdd(
            index: Int, eventList: MutableSet<ExposureEvent>
        ): Boolean {
            for (event in eventList) {
                if (event.observeIndex == index) {
                    return false
                }
            }
            return true
        }

        /**
         * Matching is by reported contentId, so a contentId of 0 matches any unreported record. A
         * null set gives false.
         */
        private fun hadExposure(contentId: Long, eventList: MutableSet<ExposureEvent>?): Boolean {
            eventList?.forEach {
                if (it.reportContentId == contentId) {
                    return true
                }
            }
            return false
        }

    }

}
