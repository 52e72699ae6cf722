/*
 * Reacts to a loaded news list by starting three coroutines, which refresh the channel's data, run
 * a delayed refresh step and track exposure, and then clears the home tab's go-to-top flag. None
 * of the launches is awaited, so invoke returns before any of them finishes.
 */
package com.torsaria.app.ui.screen.news

import androidx.lifecycle.viewModelScope
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.home.HomeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 新闻列表加载回调 Lambda
 */
class NewsListLoadLambda(
    private val scope: CoroutineScope,
    private val viewModel: NewsViewModel,
    private val cid: CidValue,
    private val dataList: List<NewsBean>
) : (List<NewsBean>) -> Unit {
    override fun invoke(list: List<NewsBean>) {
        // The refresh runs on the Main dispatcher and uses the newly received list.
        scope.launch(Dispatchers.Main) {
            val refreshCoroutine = RefreshDataListCoroutine(viewModel, cid, list)
            refreshCoroutine.invoke(this)
        }
        viewModel.viewModelScope.launch {
            val delayCoroutine = RefreshDataDelayCoroutine(viewModel)
            delayCoroutine.invoke(CoroutineScope(coroutineContext))
        }
        viewModel.viewModelScope.launch {
            val exposureCoroutine = ExposureOnDataChangeCoroutine(cid, viewModel)
            exposureCoroutine.invoke(this)
        }
        HomeState.getInstance().canTabGoTop.value = false
    }
}
