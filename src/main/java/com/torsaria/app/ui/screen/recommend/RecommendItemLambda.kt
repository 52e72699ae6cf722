package com.torsaria.app.ui.screen.recommend

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.NewsCards
import com.torsaria.app.ui.screen.video.VideoDetailViewModel
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.util.AssetsUtil
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class RecommendItemLambda(
    val items: List<NewsBean>,
    val categoryId: String,
    val onItemClick: (NewsBean) -> Unit,
    val dirty: Int,
    val viewModel: VideoDetailViewModel,
    val views: Array<View>,
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Collect which inputs changed so the item can be skipped on recomposition.
        var dirtyFlags = changed
        // When the caller gave no change state for itemScope, ask the composer and record it as
        // changed (4) or unchanged (2).
        if ((changed and 0xe) == 0) {
            dirtyFlags = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // The same check for index, recorded one slot higher as 32 or 16.
        if ((changed and 0x70) == 0) {
            dirtyFlags = dirtyFlags or (if (composer.changed(index)) 32 else 16)
        }
        // Skip only if every tracked input is unchanged and the composer allows skipping.
        if (((dirtyFlags and 0x2db) xor 0x92) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            // The heading is drawn only above the first item.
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
            // This writes to the shared item before it is drawn.
            item.cid = categoryId
            item.readSrc = 2
            NewsCards.NewsItem(
                item,
                onItemClick,
                composer,
                (dirty shr 12 and 112) or 8,
            )
            // Each ad view is shown only if the array holds it, so a short array drops that ad.
            if (viewModel.loading.value && index == 0) {
                if (views.isNotEmpty()) {
                    AdView(views[0], composer, 8)
                }
            }
            if (viewModel.loadingMore.value && index == 2) {
                if (views.size > 1) {
                    AdView(views[1], composer, 8)
                }
            }
        }
    }
}
