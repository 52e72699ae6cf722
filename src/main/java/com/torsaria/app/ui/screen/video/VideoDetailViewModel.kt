/*
 * Holds the video detail screen's Compose state, which is the news list and two loading flags,
 * plus exposure events grouped under integer keys.
 */
package com.torsaria.app.ui.screen.video

import android.util.SparseArray
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.torsaria.app.analysis.ExposureEvent
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.NewsRepository

class VideoDetailViewModel(val repository: NewsRepository) : ViewModel() {
    val newsList = mutableStateOf(emptyList<NewsBean>())
    val loading = mutableStateOf(false)
    val loadingMore = mutableStateOf(false)
    /**
     * Always returns the base class's qualified name, even when called on a subclass instance.
     */
    val className: String
        get() = VideoDetailViewModel::class.java.name
    /**
     * This is plain storage rather than Compose state, so changing it does not trigger
     * recomposition.
     */
    val exposureEvents = SparseArray<MutableSet<ExposureEvent>>()

    fun getNewsList(): List<NewsBean> = newsList.value
}
