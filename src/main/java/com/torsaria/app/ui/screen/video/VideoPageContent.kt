/*
 * Draws one video category page as either a retry view or a lazy list. For page type 100, the list
 * shows an optional slide carousel, then each news item followed by an ad slot. Each item's
 * on-screen position sets impression fields on its recordBean and triggers viewMode.reportImpItem.
 * Any other type shows five placeholder rows instead. Layout type 2 adds a spacer and a header at
 * the end of the list.
 */
package com.torsaria.app.ui.screen.video

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInRoot
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.Slide
import com.torsaria.app.ui.screen.BoxLayout
import com.torsaria.app.ui.screen.news.FeedAdController
import com.torsaria.app.ui.screen.news.NewsItem
import com.torsaria.app.ui.screen.news.NewsItemClickAction
import com.torsaria.app.ui.widget.RetryView

@Composable
internal fun VideoPageContent(
    pageType: Int,
    viewMode: VideoNewsViewMode,
    cidValue: CidValue,
    listState: androidx.compose.foundation.lazy.LazyListState,
    slides: List<Slide>,
    newsList: List<NewsBean>,
    layoutType: Int,
    ratio: Float,
    context: android.content.Context,
    visibleTop: Int,
    sectionId: Int
) {
    // 102 shows only a retry view; tapping it refreshes the same category.
    if (pageType == 102) {
        RetryView(
            retryAction = {
                viewMode.refreshNews(cidValue)
            }
        )
    } else {
        // Providing null as the overscroll configuration switches off the overscroll effect for
        // the list inside.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                state = listState,

                ) {
                if (pageType == 100) {
                    if (slides.isNotEmpty()) {
                        item {
                            SlideListItemComposable(slides, ratio, context).run { Render() }
                        }
                    }
                    // Keys are item contentIds, and Compose requires lazy keys to be unique, so
                    // two news items with the same contentId would fail at runtime.
                    newsList.forEachIndexed { index, item ->
                        //曝光上报
                        item(key = item.contentId) {
                            // Both fields are written on every composition of this slot, so the
                            // bean always holds the current category id and read source before
                            // NewsItem uses it.
                            item.cid = cidValue.id
                            item.readSrc = 1
                            BoxLayout(modifier = Modifier.onPlaced {
                                // The impression start is set only once, when the item's top is
                                // first placed above visibleTop. For example, with visibleTop at
                                // 1800 and the item at y=1200, the index and start time are stored
                                // and isShow becomes true.
                                if (it.positionInRoot().y < visibleTop) {
                                    if (!item.recordBean.isShow) {
                                        item.recordBean.index = index
                                        item.recordBean.isShow = true
                                        item.recordBean.impStartTime =
                                            System.currentTimeMillis()
                                    }

                                }
                                // The impression end is recorded once the item's top passes 100 px
                                // above the root. It needs isShow set first and impEndTime still
                                // 0L, so each shown item is reported at most once.
                                if (it.positionInRoot().y < -100f) {
                                    if (item.recordBean.isShow && item.recordBean.impEndTime == 0L) {
                                        item.recordBean.impEndTime =
                                            System.currentTimeMillis()
                                        viewMode.reportImpItem(cidValue, true)
                                    }
                                }
                            }) {
                                // The click lambda builds a NewsItemClickAction with the no-op
                                // callback and the clicked bean, then invokes it at once.
                                NewsItem(item) { NewsItemClickAction(NewsBeanNoOpAction, it, context)() }
                            }

                        }
                        item {
                            // Each news item's ad slot receives the section id and the index of
                            // that news item.
                            FeedAdController.instance.FeedAdContent(2, sectionId, index)
                        }
                    }

                } else {
//                初次进入页面的 loading 状态
                    repeat(5) {
                        item(content = VideoDetailComposables.placeholderContent)
                    }
                }
                // This test sits outside the page-type branch, so the spacer and header are added
                // both after the news list and after the placeholders.
                if (layoutType == 2) {
                    item(content = VideoDetailComposables.spacerItemContent)
                    item(content = VideoDetailComposables.headerContent)
                }
            }
        }
    }
}
