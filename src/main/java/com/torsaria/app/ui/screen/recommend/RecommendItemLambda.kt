/*
 * Renders one news entry by index from the items list given at construction. Each entry is stamped
 * with the category id and a readSrc of 2, then drawn by NewsItem with the click callback, and the
 * first entry also gets a bold heading above it. Views from the views array go to AdView after
 * entry 0 while loading is set, and after entry 2 while loadingMore is set.
 */
package com.torsaria.app.ui.screen.recommend

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.NewsItem
import com.torsaria.app.ui.screen.video.VideoDetailViewModel
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.util.AssetsUtil

class RecommendItemLambda(
    val items: List<NewsBean>,
    val categoryId: String,
    val onItemClick: (NewsBean) -> Unit,
    val dirty: Int,
    val viewModel: VideoDetailViewModel,
    val views: Array<View>,
) {
    @Composable
    operator fun invoke(
        index: Int,
    ) {
        // An index outside 0 until items.size throws here, so callers must keep it in range.
        val item = items[index]
        if (index == 0) {
            Text(
                text = AssetsUtil.getString("068f48583d8e7984358e95b2f1b7ef01"),
                modifier =
                    Modifier.padding(
                        start = 20.dp,
                        top = 24.dp,
                    ),
                color = AppColors.NearBlack,
                fontSize = 17.sp,
                fontWeight = FontWeight.W700,
            )
        }
        item.cid = categoryId
        item.readSrc = 2
        NewsItem(
            item,
            onItemClick,
        )
        if (viewModel.loading.value && index == 0) {
            // The size checks skip AdView when its slot is missing, so with one view only entry 0
            // can show one.
            if (views.isNotEmpty()) {
                AdView(views[0])
            }
        }
        if (viewModel.loadingMore.value && index == 2) {
            if (views.size > 1) {
                AdView(views[1])
            }
        }
    }
}
