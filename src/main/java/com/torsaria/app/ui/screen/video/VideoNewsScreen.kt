/*
 * Builds a video news screen with a scrollable tab row above a horizontal pager, one page per
 * CidValue tab. A Hilt view model holds each tab's feed in feedsMap, keyed by tab id. On first
 * composition the screen sends InitTab with the tab list. Each time the pager lands on a page,
 * pageListener stores the page index in FeedAdController and sends LoadPage for that tab.
 * VideoNewsPage reads one tab's FeedsViewData, wraps its content in pull-to-refresh, and uses
 * listListener to load more items near the end and to report the scroll position to the ad
 * controller.
 */
package com.torsaria.app.ui.screen.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.news.FeedAdController
import com.torsaria.app.ui.screen.news.FeedsIntent
import com.torsaria.app.ui.screen.news.FeedsViewData
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.refresh.RefreshLayout
import com.torsaria.authentication.AuthConfig
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState

/**
 * Draws no UI and only starts effects tied to the list state, so it must be called inside a
 * composable that holds this tab's list.
 */
@Composable
fun listListener(
    listState: LazyListState,
    newsList: List<NewsBean>,
    mode: VideoNewsViewMode,
    cid: CidValue,
    refreshState: Int
) {
    // Runs again each time the first visible index changes. For example, with 20 items an index of
    // 15 leaves 5 rows, which is fewer than 6, so LoadMore is sent; at index 14 the gap is 6 and
    // nothing is sent. An empty list gives 0 minus 0, which is also below 6, so LoadMore is sent
    // on first composition.
    LaunchedEffect(listState.firstVisibleItemIndex) {
        if ((newsList.size - listState.firstVisibleItemIndex) < 6) {
            mode.handleEvent(FeedsIntent.LoadMore(cid))
        }
    }

    // 监听滚动状态：停止滚动后通知广告控制器
    LaunchedEffect(listState.isScrollInProgress) {
        // The effect restarts whenever the scrolling flag flips, and reports only when it becomes
        // false. So the ad controller gets one call per scroll stop, plus one on first composition
        // while the list is idle.
        if (listState.isScrollInProgress.not()) {
            FeedAdController.instance.onScrollChanged(listState.firstVisibleItemIndex, newsList.size)
        }
    }
}


@OptIn(ExperimentalPagerApi::class)
@Composable
fun pageListener(
    pagerState: PagerState,
    cids: List<CidValue>,
    onPage: (CidValue) -> Unit
) {
    LaunchedEffect(pagerState.currentPage) {
        // Skips pages outside the tab list, for example when the pager has more pages than cids.
        // The ad controller's selected tab is updated before the page callback runs.
        if (pagerState.currentPage < cids.size) {
            FeedAdController.instance.selectedTab = pagerState.currentPage
            onPage(cids[pagerState.currentPage])
        }
    }
}

@Composable
fun VideoNewsPage(index: Int, value: CidValue) {
    val mode = hiltViewModel<VideoNewsViewMode>()
    val context = LocalContext.current
    // A tab with no entry yet falls back to a new FeedsViewData, so the page can render before its
    // data arrives.
    val listState = mode.uiState.feedsMap[value.id] ?: FeedsViewData()
    val newsListState = listState.listState
    val newsList = listState.newsList
    val refreshStates = listState.refreshState
    val contentState = listState.contentState
    // Without pinned data the slides are empty and the aspect ratio is 0f.
    val pinSlides = listState.pinned?.slides ?: emptyList()
    val aspectRatio = listState.pinned?.aspectRatio ?: 0f
    val screenHeight = AuthConfig.screenHeight

    // 监听列表状态，处理分页加载
    listListener(newsListState, newsList, mode, value, refreshStates)

    // 下拉刷新布局
    RefreshLayout(
        refreshing = refreshStates == 1,
        onRefresh = {
            mode.refreshNews(value)
        },
        modifier = Modifier.fillMaxSize(),
        swipeEnabled = true
    ) {
        // The refresh spinner shows only while refreshState equals 1, and pulling down calls
        // refreshNews for this tab's cid.
        VideoPageContent(
            contentState,
            mode,
            value,
            newsListState,
            pinSlides,
            newsList,
            refreshStates,
            aspectRatio,
            context,
            screenHeight,
            index,
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun VideoNewsScreen(
    modifier: Modifier = Modifier,
    newsTabs: List<CidValue>
) {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner. Under the same
    // owner, it shares state with the pages that also call hiltViewModel.
    val mode = hiltViewModel<VideoNewsViewMode>()
    val viewData = mode.uiState
    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so InitTab is sent once when this screen enters composition. A later change
    // to newsTabs does not resend it.
    LaunchedEffect(Unit) {
        mode.handleEvent(FeedsIntent.InitTab(newsTabs))
    }

    pageListener(pagerState, newsTabs, onPage = { cid ->
        mode.handleEvent(FeedsIntent.LoadPage(cid))
    })

    ScreenScaffold(
        modifier = modifier,
        topBar = { VideoDetailComposables.HomeContent() },
        bottomBar = { VideoDetailComposables.EmptyModifierContent(it) },
        content = {
            TabPager(
                tabList = newsTabs,
                tabName = { it.name },
                pagerState = pagerState,
                onTabClick = PagerPageChangeListener(coroutineScope, pagerState),
                tabContent = { index, value ->
                    VideoDetailComposables.CidItemContent(index, newCid = value)
                }
            )
        }
    )
}

@Composable
fun ScreenScaffold(
    modifier: Modifier,
    topBar: @Composable () -> Unit,
    bottomBar: @Composable (Modifier) -> Unit,
    content: @Composable () -> Unit
) {
    // Because a Box is used, the bottom bar is drawn over the column rather than below it. It is
    // anchored to the bottom end, 120dp up from the bottom and 16dp in from the end.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            topBar()
            content()
        }
        bottomBar(
            Modifier.padding(bottom = 120.dp, end = 16.dp)
                .align(alignment = Alignment.BottomEnd)
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun <T> TabPager(
    tabList: List<T>,
    tabName: (T) -> String,
    pagerState: PagerState,
    onTabClick: (index: Int) -> Unit,
    tabContent: @Composable (index: Int, tab: T) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.LightGrey),
        verticalArrangement = Arrangement.Top,
    ) {
        // The selected tab follows the pager's current page. The gradient indicator uses
        // pagerTabIndicatorOffset, so it tracks swipes between pages as well as tab clicks.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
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
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFFFF5530),
                                    Color(0xFFFFA438)
                                )
                            )
                        )
                )
            }
        ) {
            tabList.forEachIndexed { index, cidValue ->
                val selected = index == pagerState.currentPage
                // A click passes only the tab index to onTabClick, so the caller decides how the
                // pager moves.
                Tab(selected = pagerState.currentPage == index, onClick = { onTabClick(index) }, text = {
                    LabelTextComposable(tabName, cidValue, selected)()
                })
            }
        }

        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = Color(0xFFEDEDED))
        )

        // The page count equals the tab list size, so every page index maps to an entry in
        // tabList.
        HorizontalPager(
            count = tabList.size,
            modifier = Modifier.fillMaxWidth(),
            state = pagerState
        ) { page -> tabContent(page, tabList[page]) }

    }
}
