/*
 * Renders one news tile as composable lazy-list item content: a clickable image with the title
 * over its bottom edge. When showSpacer is set, a dimmed overlay with a centred image covers the
 * tile and takes its taps, opening the short-video tab instead of the vlog.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.NetworkImage

/**
 * Implements the composable function type, so an instance can be passed directly wherever lazy
 * item content is expected.
 */
internal class NewsItemContent(
    private val tag: String,
    private val news: NewsBean,
    private val showSpacer: Boolean,
    private val context: Context,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // The tile is fixed at 150 by 200 dp, and the end padding leaves a 4 dp gap after it.
        Box(modifier = Modifier.size(width = 150.dp, height = 200.dp).padding(end = 4.dp)) {
            val onVlogItemClick = OpenVlogAction(context, news)
            // The image URL comes from tag, not from the news bean.
            NetworkImage(
                url = tag,
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)).clickable(onClick = onVlogItemClick)
            )
            // Declared after the image, so it draws on top of it, limited to two lines and
            // anchored to the bottom.
            Text(
                text = news.title,
                fontSize = 12.sp,
                color = Color.White,
                maxLines = 2,
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(6.dp)
            )

            //---------------------更多View更多----------------------------------------------------
            if (showSpacer) {
                val onMoreVlogItemClick = OpenShortVideoTabAction(context)
                Spacer(
                    modifier = Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (showSpacer) Color(0x59_000000) else Color.Transparent)
                        .clickable(onClick = onMoreVlogItemClick)
                )
                // Loaded by a fixed cache key and centred over the dimmed tile.
                CachedBitmapImage(key = "c1dd91baa522a27d817fb54c34f14354.png", modifier = Modifier.fillMaxSize().align(Alignment.Center))
            }
        }
    }
}
