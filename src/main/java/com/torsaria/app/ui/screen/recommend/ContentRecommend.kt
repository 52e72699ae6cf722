/*
 * Shows a recommendation list for a content id: it starts one load into the view model, renders
 * each news item through RecommendItemLambda, and reports exposure when scrolling stops. With the
 * default argument, both composables get the view model from hiltViewModel under the same owner,
 * so the exposure task reads the list that was loaded. Loading and reporting run in the view
 * model's scope, not the composition's.
 */
package com.torsaria.app.ui.screen.recommend

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.ad.ViewAd
import com.torsaria.app.ui.screen.video.ExposureReportTask
import com.torsaria.app.ui.screen.video.RecommendDataLoader
import com.torsaria.app.ui.screen.video.VideoDetailViewModel
import com.torsaria.app.ui.theme.AppColors
import kotlinx.coroutines.launch

@Composable
fun AdView(
    adView: View
) {
    ViewAd(adView = adView)
}

@Composable
fun ContentRecommend(modifier: Modifier = Modifier,
                     model: VideoDetailViewModel = hiltViewModel(),
                     label: Long,
                     cid: String,
                     views: Array<View> = arrayOf(),
                     onNewsClick: (news: NewsBean) -> Unit) {
    // Keyed on Unit, so the load runs once per entry into composition and does not rerun when
    // label or cid change.
    LaunchedEffect(key1 = Unit) {
        model.viewModelScope.launch {
            RecommendDataLoader(model, label, cid).load()
        }
    }
    val listState = rememberLazyListState()
    onScrollListener(listState, cid)
    LazyColumn(modifier
        .background(AppColors.LightGrey).padding(bottom = 2.dp), state = listState) {
        val data = model.getNewsList()
        // A null key means items are keyed by position; RecommendItemLambda returns a function,
        // which is called with the same index.
        items(data.size, key = null) { index ->
            RecommendItemLambda(
                data,
                cid,
                onNewsClick,
                index,
                model,
                views
            )(index)
        }
        item { }
    }
}

@Composable
fun onScrollListener(listState: LazyListState, cid: String) {
    val model: VideoDetailViewModel = hiltViewModel()
    // Report exposure once scrolling has stopped
    LaunchedEffect(key1 = listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) {
            model.viewModelScope.launch {
                ExposureReportTask(cid, model, listState).run()
            }
        }
    }
}
