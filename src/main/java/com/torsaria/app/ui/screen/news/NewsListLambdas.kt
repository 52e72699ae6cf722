package com.torsaria.app.ui.screen.news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.VerticalSpacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.bean.CidValue
import com.torsaria.app.ui.screen.home.TopEntryRow
import com.torsaria.app.ui.widget.BannerImage
import com.torsaria.app.ui.widget.InteractiveAdView
import com.torsaria.app.ui.widget.LoadingIndicatorWithIcon
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 新闻列表Lambda工具
 */
object NewsListLambdas {
    /**
     * TopEntryRow()
     */
    val homeBar: @Composable () -> Unit = { TopEntryRow() }

    /**
     * FloatAdBanner
     */
    val modifiedContent: @Composable (Modifier) -> Unit = { mod ->
        FloatAdBanner(mod)
    }

    /**
     * NewsPage(index, cid)
     */
    val cidItem: @Composable (Int, CidValue) -> Unit = { it, cid ->
        FeedScreen(it, cid)
    }

    /**
     * BannerImage()
     */
    val bannerItem: @Composable LazyItemScope.() -> Unit = {
        BannerImage()
    }

    /**
     * VerticalSpacer(4, Modifier)
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(4, Modifier)
    }

    /**
     * LoadingIndicatorWithIcon()
     */
    val progressItem: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicatorWithIcon()
        VerticalSpacer(4, Modifier)
    }

    /**
     * AndroidView<InteractiveAdView>
     */
    val webViewItem: @Composable () -> Unit = {
        AndroidView<InteractiveAdView>(
            factory = InteractiveAdFactory,
            update = EmptyViewUpdateLambda,
        )
    }
}
