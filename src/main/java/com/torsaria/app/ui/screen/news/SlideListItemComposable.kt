/*
 * Puts the slides in a horizontal pager that can serve as a lazy list item, with one page per
 * slide drawn by SlideImageContent.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.HorizontalPager
import com.torsaria.app.bean.Slide

class SlideListItemComposable(
    private val slides: List<Slide>,
    private val aspectRatio: Float,
    private val context: Context
) {
    @Composable
    fun LazyItemScope.Content() {
        // Height comes from the full width and aspectRatio (width / height): for example, a 360 dp
        // wide item with ratio 2f is 180 dp tall.
        HorizontalPager(
            count = slides.size,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio),
            content = { page -> SlideImageContent(slides, context, page) }
        )
    }
}
