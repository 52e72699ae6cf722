/*
 * Shows slides as a horizontal pager inside a lazy list item, full width, with height set by
 * aspectRatio as width divided by height. The pager has one page per slide. Each page builds a
 * PagerItemComposable and, inside run, calls its PagerScope extension invoke, using the pager's
 * scope as receiver.
 */
package com.torsaria.app.ui.screen.video

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.bean.Slide
import com.google.accompanist.pager.HorizontalPager

class SlideListItemComposable(
    private val slides: List<Slide>,
    private val aspectRatio: Float,
    private val context: Context
) {
    @Composable
    fun LazyItemScope.Render() {
        HorizontalPager(
            count = slides.size,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
        ) { page ->
            PagerItemComposable(slides, context).run {
                invoke(page)
            }
        }
    }
}
