/*
 * Renders one vlog item as a Box that hosts a platform player view through AndroidView and layers
 * a bottom gradient, the title, icons and, for long videos, a progress bar on top. The
 * expandIconVisible state is shared: a tap on the Box flips it, it decides whether the centre icon
 * shows, and it is also handed to VisibilityHandler. The same progress state goes to
 * PlayerViewFactory and to ProgressComposable.
 */
package com.torsaria.app.ui.screen.vlog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.BoxLayout
import com.torsaria.app.ui.screen.RewardIcon
import com.torsaria.app.ui.widget.CachedBitmapImage

@Composable
fun VlogItemContent(
    modifier: Modifier,
    expandIconVisible: MutableState<Boolean>,
    onCollectClick: () -> Unit,
    news: NewsBean,
    context: Context,
    index: Int,
    viewModel: VlogViewModel,
    position: Int,
    progress: MutableState<Float>,
    isVisible: Boolean,
    showControls: MutableState<Boolean>
) {
    // A tap anywhere on the item flips the expand flag; indication = null means the tap shows no
    // ripple.
    Box(
        modifier = modifier.clickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) { expandIconVisible.value = !expandIconVisible.value }
    ) {
        // In AndroidView, factory builds the player view once, while update runs again on
        // recompositions, so visibility changes reach the existing view.
        AndroidView(
            factory = PlayerViewFactory(context, index, news, viewModel, position, progress),
            update = VisibilityHandler(news, isVisible, showControls, expandIconVisible))

        // Shades the bottom 160dp from transparent to partly opaque black, under the white title.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(160.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0xA6000000)
                        )
                    )
                )
        )

        // The trailing 26dp spacer keeps the title that far above the bottom edge.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 68.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top
        ) {
            Text(text = news.title, color = Color.White, fontSize = 17.sp)
            Spacer(modifier = Modifier.size(26.dp))
        }

        // The centre icon shows only while the flag toggled by the Box click is true.
        if (expandIconVisible.value) CachedBitmapImage(
            Modifier
                .size(64.dp)
                .align(Alignment.Center), "d07f5608be0e7c0fb15d48c038b3d09e.png"
        )

        // With no align, this icon sits at the Box's default top-start position.
        CachedBitmapImage(Modifier
            .size(40.dp)
            .clickable(onClick = onCollectClick), "c9bc08f444e9e64463a5ec5272916476.png")

        RewardIcon(
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 120.dp)
                .size(66.dp),
            news.contentId,
            news.readSrc
        )

        // Only longer videos get the bottom progress bar
        if ((news.videoDesc?.duration ?: 0f) > 15f) {
            // A missing videoDesc or duration counts as 0, so no bar is shown; a duration of
            // exactly 15f also shows none, while 15.5f does.
            BoxLayout(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)
            ) {
                // ProgressComposable(progress) returns a composable that is called at once.
                ProgressComposable(progress)()
            }
        }
    }
}
