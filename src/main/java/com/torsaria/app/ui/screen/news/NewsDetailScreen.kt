/*
 * Renders a news article in a web view, followed by a recommended-news list with native ads
 * slotted in, under a fixed top bar with an optional bottom banner, a reward icon and an animated
 * gift box. The recommend list and the banner flag come from NewsDetailViewModel, which loads the
 * list once on entry; GiftBoxManager and RewardController are shared singletons whose state is
 * read and changed here. The reward icon and gift box appear only after the web view's
 * loadingState becomes nonzero. onScrollListener reacts to scroll starts and stops using the same
 * ScrollState that drives the content column.
 */
package com.torsaria.app.ui.screen.news

import android.view.View
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torsaria.app.analysis.ExposureNews
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.NativeAdData
import com.torsaria.app.ui.screen.BoxLayout
import com.torsaria.app.ui.screen.RewardController
import com.torsaria.app.ui.screen.RewardIcon
import com.torsaria.app.ui.screen.renderWebView
import com.torsaria.app.ui.screen.ad.ViewAdLabel
import com.torsaria.app.ui.screen.ad.NativeAdSurface
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.WebLoadingScreen
import com.torsaria.app.ui.widget.TopBar
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.web.AppWebView
import com.torsaria.report.StatsReport
import com.torsaria.report.stat.GiftBoxStat

@ExperimentalAnimationApi
@Composable
fun NewsDetailScreen(
    modifier: Modifier,
    bean: NewsBean?,
    view: View?,
    webView: AppWebView,
    adTop: NativeAdData?,
    adSecond: NativeAdData?,
    adThird: NativeAdData?,
    onNewsClick: (NewsBean) -> Unit,
    onBackPressed: () -> Unit,
    readRecommendCallback: () -> Unit)
{
    // Called with no key from the same owner, so onScrollListener's hiltViewModel() call gets this
    // same instance.
    val viewModel: NewsDetailViewModel = hiltViewModel()
    // Reading .value during composition makes the screen recompose whenever the recommend list is
    // replaced.
    val adState = viewModel.newsState.value
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Threshold for the visibility checks below, compared against positionInRoot().y, which is in
    // pixels.
    val viewHeight = AuthConfig.screenHeight
    // Only ever set to true here, which gates both the one-time gift box update and
    // readRecommendCallback.
    var readRecommendItem by remember { mutableStateOf(false) }
    // Runs once per entry into composition; a null bean loads with contentId 0L and cid "0".
    LaunchedEffect(Unit) { viewModel.loadRecommend(bean?.contentId ?: 0L, bean?.cid ?: "0") }
    // Restarts on every loadingState change; any nonzero value restarts the reward timer.
    LaunchedEffect(webView.loadingState) {
        if (webView.loadingState != 0) {
            RewardController.instance.changeState(1, 5000L)
        }
    }
    // Also runs on first composition with false and does nothing; the callback fires once, when
    // the title first becomes visible.
    LaunchedEffect(readRecommendItem) {
        if (readRecommendItem) {
            readRecommendCallback()
        }
    }
    val show = webView.loadingState != 0 && GiftBoxManager.getInstance().isVisible
    val stateToAlpha = if(show) 1f else 0f
    // Moves from 0 to 1 over 3000 ms after a 50 ms delay once show is true, and back to 0 if show
    // turns false.
    val progress by animateFloatAsState(
        targetValue = stateToAlpha, animationSpec = tween(3000, delayMillis = 50, easing = LinearEasing)
    )

    onScrollListener(listState = scrollState, bean)
    Box(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(Color.White)
    ) {
        // The 44dp top padding leaves room for the TopBar drawn over this column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 44.dp)
                .verticalScroll(state = scrollState)
        ) {
            // 内容区域
            renderWebView(
                Modifier
                    .defaultMinSize(minHeight = 768.dp)
                    .fillMaxWidth(),
                webView
            )
            // 顶部广告区域
            adTop?.let {
                NativeAdSurface(adData = it)
            }
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(13.dp)
                .background(color = Color.White))

            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .background(color = Color(0xFFF5F5F5))
            )

            // onPlaced fires again on every scroll reposition, so readRecommendItem keeps the body
            // to a single run.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(67.dp)
                .background(color = Color.White)
                .onPlaced { layoutCoordinates ->
                    // 推荐标题进入可视区域时只处理一次
                    if (layoutCoordinates.positionInRoot().y < viewHeight && !readRecommendItem) {
                        readRecommendItem = true
                        val giftBox = GiftBoxManager.getInstance()
                        // The gift box is updated only when it is not already due to show and this
                        // read has not yet been counted.
                        if (!giftBox.shouldShow() && !giftBox.finished) {
                            giftBox.finished = true
                            giftBox.readNum++
                            giftBox.saveGiftBox()
                            // Runs after readNum is incremented and saved, so the eligibility
                            // check sees the new count.
                            giftBox.showIfEligible()
                        }
                    }
                }
            ) {
                Text(
                    text = AssetsUtil.getString("068f48583d8e7984358e95b2f1b7ef01"),
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterStart),
                    color = Color.Black,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W700
                )
                Spacer(modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(bottom = 14.dp)
                    .width(98.dp)
                    .height(21.dp)
                    .background(brush = Brush.horizontalGradient(listOf(Color(0x40FF6819), Color(0x00FF6819))))
                )
                Spacer(modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(color = Color(0xFFEDEDED))
                )
            }
            //逐条item渲染推荐列表与广告
            adState.forEachIndexed { index, item->
                item.cid = bean?.cid ?: "0"
                // Items are mutated in place on every recomposition before they are rendered or
                // clicked.
                item.readSrc = 2
                // Remembered by position in the loop, so if the list is reordered the seen flag
                // stays with the index, not the item.
                val hasSee = remember { mutableStateOf(false) }
                BoxLayout(Modifier.onPlaced { layoutCoordinates ->
                    // 条目进入可视区域时记录一次曝光
                    if (layoutCoordinates.positionInRoot().y < viewHeight && !hasSee.value) {
                        hasSee.value = true
                        // Each slot adds at most one exposure record to the ViewModel's list while
                        // it stays in composition.
                        viewModel.exposureNews.add(ExposureNews(1000, item))
                    }
                }) {
                    NewsItem(news = item) {
                        onNewsClick(item)
                    }
                }

                // 在特定位置插入广告
                if (index == 0 && adSecond !=null) {
                    NativeAdSurface(adData = adSecond)
                }
                if (index == 2 && adThird !=null ) {
                    NativeAdSurface(adData = adThird)
                }
            }
            // Blank space after the last item.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(color = Color.White)
            )

        }

        // Emitted after the scrolling column, so it draws over the content.
        BoxLayout(Modifier.fillMaxWidth()) {
            TopBar({ Text(text = bean?.title ?: "") }, {}) { onBackPressed() }
        }

        // The banner needs both the ViewModel flag and a non-null view.
        if (viewModel.bannerVisible.value && view != null) {
            ViewAdLabel(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                view
            )
        }

        // With loadingState at 0, neither the reward icon nor the gift box is composed.
        if (webView.loadingState != 0) {
            RewardIcon(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 120.dp)
                    .size(66.dp),
                bean?.contentId ?: 0L,
                bean?.readSrc
            )
            if (GiftBoxManager.getInstance().isVisible) {
                // Keyed on Unit, so one report is sent each time this block enters composition,
                // including each time isVisible turns true again.
                LaunchedEffect(Unit) {
                    StatsReport.report(GiftBoxStat("giftbox_show"))
                }
                BoxLayout(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 44.dp, end = 16.dp)
                        .fillMaxHeight()
                ) {
                    // 礼盒到位后左右摇摆
                    val infiniteTransition = rememberInfiniteTransition()
                    // Swings between -20 and 20 degrees every 800 ms, reversing direction each
                    // cycle.
                    val angle = infiniteTransition.animateFloat(
                        initialValue = -20f,
                        targetValue = 20f,
                        animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Reverse)
                    ).value
                    // The box slides down as progress rises, e.g. progress 0.5 gives a 150dp
                    // offset and 1 gives 300dp. It only starts swinging once the slide has fully
                    // finished.
                    CachedBitmapImage(
                        Modifier
                            .size(70.dp, 98.dp)
                            .offset(y = (progress * 300).dp)
                            .rotate(if (progress == 1f) angle else 0f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { GiftBoxClickAction(context)() },
                        "d6b8552d1d2498e3f90ac4659664af3a.png",
                        ContentScale.FillBounds
                    )
                }
            }
        }

    }

    WebLoadingScreen(webView)

}

/**
 * Keyed on isScrollInProgress, so the effect runs once at first composition and again at each
 * start and end of a scroll, including flings.
 */
@Composable
fun onScrollListener(listState: ScrollState, bean: NewsBean?) {
    val viewModel: NewsDetailViewModel = hiltViewModel()

    LaunchedEffect(listState.isScrollInProgress) {
        // Passes the current scroll offset in pixels, converted to Long.
        RewardController.instance.changeState(listState.value.toLong(), 5000L)
        val giftBox = GiftBoxManager.getInstance()
        // Captured when the effect starts, so true means a scroll has just begun.
        val isDragged = listState.isScrollInProgress
        if (!giftBox.shouldShow()) {
            // When the box is not due to show and has been shown before, each new scroll resets
            // stayCurTime to 0.
            if (isDragged && giftBox.lastShowTime > 0L) {
                giftBox.stayCurTime = 0
            }
        }
    }

}
