/*
 * Renders the news feed as a composable object whose inputs are all fixed when it is constructed.
 * The loadState value picks one of three views: a retry view, the loaded feed, or five placeholder
 * rows. The loaded feed can start with a slide row, then pairs each news item with an ad slot.
 * Each news row reports its placement to SlideImpressionTracker and sends clicks through
 * NewsItemClickAction.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.Slide
import com.torsaria.app.ui.screen.BoxLayout
import com.torsaria.app.ui.widget.RetryView

class NewsListContent(
    private val loadState: Int,
    private val viewModel: FeedsViewModel,
    private val cidValue: CidValue,
    private val listState: LazyListState,
    private val slides: List<Slide>,
    private val data: List<NewsBean>,
    private val isRefreshing: Int,
    private val density: Float,
    private val context: Context,
    private val slideId: Int,
    private val inPx: Int,
    private val spacerModifier: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value 102 replaces the whole list with a retry view, whose action is built from the
        // view model and the channel value.
        if (loadState == 102) {
            RetryView(retryAction = FeedItemClickAction(viewModel, cidValue))
        } else {
            // Providing null for the overscroll configuration turns off the overscroll effect for
            // this column.
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null,
                content = {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Only 100 shows real content; any other value except 102 falls through to
                        // five placeholder rows.
                        if (loadState == 100) {
                            if (slides.isNotEmpty()) {
                                item {
                                    with(SlideListItemComposable(slides, density, context)) { Content() }
                                }
                            }
                            // Each news item adds two rows, so three items plus slides give seven
                            // rows; contentId keys must be unique or LazyColumn throws.
                            data.forEachIndexed { i, value ->
                                item(key = value.contentId) {
                                    // These fields are set on the bean before the tracker and
                                    // click action below receive it.
                                    value.cid = cidValue.id
                                    value.readSrc = 1
                                    BoxLayout(
                                        Modifier.onPlaced(
                                            SlideImpressionTracker(slideId, value, i, viewModel, cidValue)
                                        )
                                    ) {
                                        // A click builds a NewsItemClickAction around the no-op
                                        // stub and runs it at once.
                                        NewsItem(value) { NewsItemClickAction(NewsClickStub, it, context)() }
                                    }
                                }
                                // an ad slot follows every news item
                                item {
                                    // Each ad slot receives the index of the news item it follows.
                                    FeedAdController.instance.FeedAdContent(1, inPx, i)
                                }
                            }
                        } else {
                            repeat(5) {
                                item(content = NewsListLambdas.bannerItem)
                            }
                        }
                        // Refresh state 2 adds the spacer and progress rows after the content or
                        // placeholders.
                        if (isRefreshing == 2) {
                            item(content = NewsListLambdas.spacerItem)
                            item(content = NewsListLambdas.progressItem)
                        }
                    }
                }
            )
        }
    }
}
