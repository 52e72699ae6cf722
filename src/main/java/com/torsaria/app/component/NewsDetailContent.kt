/*
 * Renders a news detail page. It passes NewsDetailScreen the activity's news bean, web view, ad
 * view and three native ad slots, and routes the screen's callbacks back to the activity.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.news.NewsClickStub
import com.torsaria.app.ui.screen.news.NewsDetailScreen
import com.torsaria.app.ui.screen.news.NewsItemClickAction

/**
 * 新闻详情页面组件
 *
 * 负责新闻详情内容的Compose UI展示：
 * - 集成新闻详情屏幕View
 * - 传递所有必要的状态和回调
 * - 处理返回按钮点击
 *
 * @property activity NewsDetailActivity实例，提供数据和回调
 * @property loadingState 第一个原生广告数据状态
 * @property adState 第二个原生广告数据状态
 * @property pageState 第三个原生广告数据状态
 */
class NewsDetailContent(
    private val activity: NewsDetailActivity,
    private val loadingState: MutableState<NativeAdData>,
    private val adState: MutableState<NativeAdData>,
    private val pageState: MutableState<NativeAdData>
) : @Composable (Modifier) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier) {
        // Reading each MutableState's value here makes the screen recompose when any ad slot
        // changes. webView is force-unwrapped, so it must be set before this composes.
        // readRecommendCallback sets readSource to 1.
        NewsDetailScreen(
            modifier = modifier,
            bean = activity.newsBean,
            view = activity.ad?.getAdView(activity),
            webView = activity.webView!!,
            adTop = loadingState.value,
            adSecond = adState.value,
            adThird = pageState.value,
            onNewsClick = { NewsItemClickAction(NewsClickStub, it, activity)() },
            onBackPressed = { activity.onBackPressed() },
            readRecommendCallback = { activity.readSource = 1 }
        )
    }
}
