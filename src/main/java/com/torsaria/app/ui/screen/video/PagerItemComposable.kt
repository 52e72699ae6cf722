/*
 * Draws one pager page as a full-size network image of slides[page].image, stretched with
 * ContentScale.FillBounds. Tapping it runs SlideUrlOpener for the same page. invoke extends
 * PagerScope, so it is called from a pager's page content, and page must be a valid index into
 * slides.
 */
package com.torsaria.app.ui.screen.video

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.torsaria.app.bean.Slide
import com.torsaria.app.ui.widget.NetworkImage
import com.google.accompanist.pager.PagerScope

class PagerItemComposable(
    private val slides: List<Slide>,
    private val context: Context
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        NetworkImage(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    onClick = SlideUrlOpener(context, slides, page)
                ),
            url = slides[page].image,
            scale = ContentScale.FillBounds
        )
    }
}
