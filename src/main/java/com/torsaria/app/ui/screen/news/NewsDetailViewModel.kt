package com.torsaria.app.ui.screen.news

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.analysis.ExposureNews
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.NewsRepository
import kotlinx.coroutines.launch

/**
 * ViewModel for the news detail screen.
 *
 * @property repository The repository for fetching news data.
 */
class NewsDetailViewModel(val repository: NewsRepository): ViewModel() {

    /** Fully qualified class name. */
    val className = NewsDetailViewModel::class.java.name

    /** Accumulated list of exposed news items. */
    var exposureNews: MutableList<ExposureNews> = ArrayList()

    /** State holding the news list, initially empty. */
    val newsState = mutableStateOf<List<NewsBean>>(emptyList())

    /** Loaded flag, initially false. */
    val loaded = mutableStateOf(false)

    /** Whether the floating banner has loaded and is shown. */
    val bannerVisible = mutableStateOf(false)

    /** Loads the articles related to contentId into newsState. */
    fun loadRecommend(contentId: Long, cid: String) {
        viewModelScope.launch(block = GetRecommendDataCoroutine(this, contentId, cid))
    }
}
