/*
 * Lays out the video detail screen: a column with a title bar, the video card and a recommendation
 * list, with a banner ad and a reward icon drawn over it in the outer box. All content is read
 * from the activity, and a missing news bean falls back to a blank title, zero ids and an empty
 * cid.
 */
package com.torsaria.app.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsaria.app.ui.screen.RewardIcon
import com.torsaria.app.ui.screen.ad.ViewAdLabel
import com.torsaria.app.ui.screen.recommend.ContentRecommend
import com.torsaria.app.ui.screen.video.VideoNewsCard
import com.torsaria.app.ui.widget.PageTitle
import com.torsaria.app.ui.widget.TopBar

@Composable
fun VideoDetailContent(
    modifier: Modifier,
    activity: VideoDetailActivity
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
) {
    // Only the column takes the caller's modifier; the outer box just fills the screen so the
    // overlays can align to its edges.
    Column(
        modifier = modifier
    ) {
        TopBar(
            { PageTitle(activity.newsBean?.title ?: "") },
            { VideoDetailShareBarLambda(activity)() },
            onBackClick = VideoDetailFinishAction(activity)
        )
        val bean = activity.newsBean
        // The card reads videoPlayer with !!, so the activity must have created the player
        // whenever a bean is present here.
        if (bean != null) {
            VideoNewsCard(
                modifier = modifier,
                news = bean,
                videoView = activity.videoPlayer!!
            )
        }
        ContentRecommend(
            modifier = modifier,
            label = activity.newsBean?.contentId ?: 0L,
            cid = activity.newsBean?.cid ?: "",
            onNewsClick = VideoDetailNewsClick( activity)
        )
    }
    if (activity.bannerLoaded.value)
        ViewAdLabel(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            view = activity.bannerAd?.getAdView(activity)
        )
    RewardIcon(modifier = Modifier
        .align(Alignment.BottomEnd)
        .padding(end = 16.dp, bottom = 120.dp)
        .size(66.dp),
        rewardId = activity.newsBean?.contentId ?: 0L,
        slot = activity.newsBean?.readSrc)
}
