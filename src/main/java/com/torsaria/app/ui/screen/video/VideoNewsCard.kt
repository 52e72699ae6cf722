/*
 * Renders one news item as a card: a video area sized to the video's aspect ratio, a bold title,
 * and a grey line with the description and relative publish time. The caller's NormalVideoView is
 * embedded through AndroidView. While its state is below STATE_FIRST, a cover image and a loading
 * indicator are drawn over it.
 */
package com.torsaria.app.ui.screen.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.LoadingIndicatorWithIcon
import com.torsaria.app.ui.widget.NetworkImage
import com.torsaria.app.ui.widget.NormalVideoView
import com.torsaria.app.util.TimeAgoFormatter

@Composable
fun VideoNewsCard(modifier: Modifier, news: NewsBean, videoView: NormalVideoView) {
    Column(modifier = modifier.fillMaxWidth()) {

        val w = news.videoDesc?.w?.toFloat() ?: 0f
        // Missing size data gives w=0, so the ratio falls back; h must exceed 1, not just 0. A
        // 1080x1920 video gives 0.5625.
        val h = news.videoDesc?.h?.toFloat() ?: 1f
        // Fall back to 16:9 when the video size is not usable
        val aspectRatio = if (w > 0 && h > 1) w / h else 16f / 9f
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio),
            contentAlignment = Alignment.Center
        ) {
            // The factory returns the caller's existing view rather than building a new one.
            AndroidView(factory = { videoView }, modifier = Modifier.fillMaxSize())
            // Later Box children draw on top, so the overlay hides the video until playback
            // reaches STATE_FIRST.
            if (videoView.state < videoView.STATE_FIRST) {
                // With no cover URL, only the indicator appears.
                news.videoDesc?.cover?.let {
                    NetworkImage(
                        modifier = Modifier.fillMaxSize(),
                        url = it,
                    )
                }
                LoadingIndicatorWithIcon()
            }

        }

        Text(
            fontSize = 17.sp,
            color = AppColors.White,
            text = news.title,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 16.dp, bottom = 6.dp),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 10,
        )
        // Long descriptions are cut at one line without an ellipsis.
        Text(
            fontSize = 14.sp,
            color = AppColors.Grey,
            text = news.fdesc + "     " + TimeAgoFormatter.formatTimeAgo(news.pubUtc),
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 0.dp, bottom = 24.dp),
            maxLines = 1,
        )

    }
}
