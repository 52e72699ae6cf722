/*
 * Draws a tabbed news feed whose pages, per-category lists and floating ad all read state from a
 * FeedsViewModel obtained through hiltViewModel. NewsScreen sends InitTab once, and PageListener
 * turns each page change into a LoadPage event and records the tab index in FeedAdController.
 * ScrollableTabPager draws the tab row and the pager, rendering each page with FeedScreen.
 * FeedScreen looks up its category's data in feedsMap by cid id, while ListListeners asks for the
 * next page near the end and reports to FeedAdController when scrolling stops. OverlayLayout
 * places FloatAdBanner above the pager in the bottom-end corner.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.screen.BoxLayout
import com.torsaria.app.ui.screen.ad.AdViewRemover
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.refresh.RefreshLayout
import com.torsaria.fenreria.AdplatformSdk
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

/**
 * Renders one category page: it reads that category's list, refresh and load states and pinned
 * slides, attaches the paging and scroll listeners, and wraps the list in pull-to-refresh.
 */
@Composable
fun FeedScreen(pinnedCount: Int, cid: CidValue) {
    val viewModel = hiltViewModel<FeedsViewModel>()
    val context = LocalContext.current
    // A category with no entry in feedsMap yet, for example before its LoadPage event has filled
    // one, renders from a default FeedsViewData instead of failing.
    val viewData = viewModel.uiState.feedsMap[cid.id] ?: FeedsViewData()
    val listState = viewData.listState
    val beans = viewData.newsList
    val refreshState = viewData.refreshState
    val loadState = viewData.contentState
    val pinned = viewData.pinned
    val slides = pinned?.slides ?: emptyList()
    // Without pinned data the slides are empty and the ratio is 0f; the ratio is then passed on as
    // density.
    val aspectRatio = pinned?.aspectRatio ?: 0f
    val screenHeight = AuthConfig.screenHeight

    ListListeners(
        listState = listState,
        beans = beans,
        viewModel = viewModel,
        cid = cid,
        refreshState = refreshState
    )

    // Only refresh state 1 shows the pull-to-refresh indicator; pulling refreshes the category.
    val isRefreshing = refreshState == 1
    RefreshLayout(
        refreshing = isRefreshing,
        onRefresh = {
            viewModel.handleEvent(FeedsIntent.RefreshNews(cid))
        },
        modifier = Modifier.fillMaxSize(),
        swipeEnabled = true
    ) {
        // NewsListContent returns a composable lambda, which is invoked at once with the trailing
        // parentheses.
        NewsListContent(
            loadState = loadState,
            viewModel = viewModel,
            cidValue = cid,
            listState = listState,
            slides = slides,
            data = beans,
            isRefreshing = refreshState,
            density = aspectRatio,
            context = context,
            slideId = screenHeight,
            inPx = pinnedCount,
            spacerModifier = 0
        )()
    }
}

@Composable
fun ListListeners(
    listState: androidx.compose.foundation.lazy.LazyListState,
    beans: List<NewsBean>,
    viewModel: FeedsViewModel,
    cid: CidValue,
    refreshState: Int
) {
    // Load the next page once fewer than 6 items remain from the first visible one
    LaunchedEffect(listState.firstVisibleItemIndex) {
        // With 20 beans and first visible index 15, remaining is 5, so LoadMore is sent. An empty
        // list gives 0 - 0 = 0, so the first launch already sends LoadMore.
        val remaining = beans.size - listState.firstVisibleItemIndex
        if (remaining < 6) {
            viewModel.handleEvent(FeedsIntent.LoadMore(cid))
        }
    }

    // Keyed on the scrolling flag, this runs on first composition and on each start and stop of a
    // scroll, but reports only when no scroll is in progress.
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) {
            FeedAdController.instance.onScrollChanged(
                listState.firstVisibleItemIndex,
                beans.size
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PageListener(
    pagerState: PagerState,
    newsTabs: List<CidValue>,
    selectPage: (CidValue) -> Unit
) {
    LaunchedEffect(pagerState.currentPage) {
        // If the page index is past the end of the tab list, nothing is recorded or loaded for
        // that page.
        if (pagerState.currentPage >= newsTabs.size) return@LaunchedEffect
        FeedAdController.instance.selectedTab = pagerState.currentPage
        val cid = newsTabs[pagerState.currentPage]
        selectPage(cid)
    }
}

@Composable
fun FloatAdBanner(modifier: Modifier) {
    // The float ad path is taken only when the ad exists and both its image and landing are
    // non-blank; the web view item is then shown only while AuthConfig.loaded is false.
    val ad = AppConfigRepository.getFloatAd()
    if (ad != null && !ad.image.isNullOrBlank() && !ad.landing.isNullOrBlank()) {
        AuthSdk.getInstance()
        if (!AuthConfig.loaded) {
            BoxLayout(modifier) {
                NewsListLambdas.webViewItem()
            }
        }
    } else if (AppConfigRepository.isRewardVisible.value) {
        // Without a usable float ad, the SDK's interactive ad is shown only when reward visibility
        // is on and the SDK has an ad instance.
        val ad = AdplatformSdk.getInstance().interactiveAd
        if (ad != null) {
            BoxLayout(modifier) {
                // The factory detaches the SDK's view from an earlier parent before handing it
                // over, and the update block does nothing on recomposition.
                AndroidView(
                    factory = AdViewRemover(ad),
                    update = {}
                )
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun NewsScreen(
    modifier: Modifier = Modifier,
    newsTabs: List<CidValue>
) {
    val viewModel = hiltViewModel<FeedsViewModel>()
    viewModel.uiState
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the tab list is sent to the view model once when this composable enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleEvent(FeedsIntent.InitTab(newsTabs))
    }

    // Each settled page change makes the view model load that page's category. The page index
    // given to tabContent reaches FeedScreen as pinnedCount.
    PageListener(pagerState, newsTabs) { viewModel.handleEvent(FeedsIntent.LoadPage(it)) }

    OverlayLayout(
        modifier = modifier,
        header = {},
        overlay = { FloatAdBanner(it) },
        content = {
            ScrollableTabPager(
                tabList = newsTabs,
                tabName = { it.name },
                pagerState = pagerState,
                onTabClick = { scope.launch { pagerState.animateScrollToPage(it) } },
                tabContent = { page, cidValue -> FeedScreen(page, cidValue) }
            )
        }
    )
}

@Composable
fun OverlayLayout(
    modifier: Modifier,
    header: @Composable () -> Unit,
    overlay: @Composable (Modifier) -> Unit,
    content: @Composable () -> Unit
) {
    // The overlay is drawn after the column, so it sits above the content, 16dp from the end and
    // 120dp from the bottom.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            header()
            content()
        }
        overlay(
            Modifier
                .padding(end = 16.dp, bottom = 120.dp)
                .align(Alignment.BottomEnd)
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun <T> ScrollableTabPager(
    tabList: List<T>,
    tabName: (T) -> String,
    pagerState: PagerState,
    onTabClick: (Int) -> Unit,
    tabContent: @Composable (page: Int, item: T) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.Charcoal),
    ) {
        // The selected tab follows pagerState.currentPage, so both swiping and tab clicks (which
        // animate the pager) move the highlight.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            backgroundColor = Color.White,
            contentColor = Color.White,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                Box(
                    modifier = Modifier
                        .pagerTabIndicatorOffset(pagerState, tabPositions)
                        .wrapContentWidth()
                        .width(44.dp)
                        .padding(bottom = 4.dp)
                        .height(4.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0xFFFF5530), Color(0xFFFFA438))
                            )
                        )
                )
            }
        ) {
            tabList.forEachIndexed { index, item ->
                val selected = index == pagerState.currentPage
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { onTabClick(index) },
                    text = {
                        Text(
                            text = tabName(item),
                            color = if (selected) Color.Black else Color.Gray
                        )
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(1.dp).fillMaxWidth().background(Color(0xFFEDEDED)))
        // The page count equals the tab count, and each page is built from its index and the
        // matching tab item, which keeps tabs and pages in the same order.
        HorizontalPager(
            count = tabList.size,
            modifier = Modifier.fillMaxWidth(),
            state = pagerState
        ) { page ->
            tabContent(page, tabList[page])
        }
    }
}
