/*
 * Renders one item of a news list as a tappable card. The class holds the list and a Context, and
 * each call to invoke draws the entry at the given index. Null entries draw nothing. Otherwise a
 * gray box shows the cover image, with the title and read count laid over its bottom edge, and a
 * tap runs OpenVlogAction for that item.
 */
package com.torsaria.app.ui.screen.vlog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.NetworkImage

/**
 * The Context is kept only to pass to OpenVlogAction when a card is tapped.
 */
class NewsItemContent(
    private val newsList: List<NewsBean?>,
    private val context: Context
) {
    /**
     * Receives the item position; index must lie within newsList, or the lookup throws.
     */
    @Composable
    operator fun invoke(
        index: Int
    ) {
        // Null entries in the list render nothing
        val news = newsList[index] ?: return
        // The aspect ratio fixes height as width divided by 0.7, so a 350dp-wide card is 500dp
        // tall. The gray background fills the box behind the image. With indication null, a tap
        // shows no visual feedback.
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.7f)
            .background(Color.Gray)
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick =OpenVlogAction(context,news)
            )){
            // A missing videoDesc or cover falls back to an empty url instead of null.
            NetworkImage(url = news.videoDesc?.cover?:"")
            // Declared after the image, so it is drawn on top of it, pinned to the box's bottom
            // center.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp,vertical = 0.dp)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top
            ) {
                // The title is capped at two lines.
                Text(
                    text = news.title,
                    color = Color.White,
                    fontSize = 17.sp,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(6.dp))
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    // The same fixed key is used for every item, sitting left of the read count.
                    CachedBitmapImage(key = "166be292905d6a689dae6a3ba84a1095.png")
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = news.readNum.toString(),
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
                // Keeps an 8dp gap between the read count row and the card's bottom edge.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
