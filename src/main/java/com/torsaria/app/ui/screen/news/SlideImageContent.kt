/*
 * Shows one slide's image filling its page, stretched to the bounds, and opens that slide's url
 * when tapped.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.torsaria.app.bean.Slide
import com.torsaria.app.ui.widget.NetworkImage
import com.google.accompanist.pager.PagerScope

@Composable
fun PagerScope.SlideImageContent(slides: List<Slide>, context: Context, page: Int) {
    // page must be a valid index into slides, because both the image lookup and SlideUrlOpenAction
    // read slides[page].
    NetworkImage(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = SlideUrlOpenAction(context, slides, page)),
        url = slides[page].image,
        scale = ContentScale.FillBounds
    )
}
