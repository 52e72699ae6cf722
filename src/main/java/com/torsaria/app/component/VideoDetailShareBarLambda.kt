/*
 * Renders a ShareButton for the video detail screen using the shareUrl and fbShareUrl of the
 * activity's newsBean.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable
import com.torsaria.app.ui.widget.ShareButton

internal class VideoDetailShareBarLambda(
    private val activity: VideoDetailActivity
) {
    @Composable
    operator fun invoke(): Unit {
        val androidXVideoDetail: Int = VideoDetailActivity.INITIAL_STATE
        var shareUrl: String? = activity.newsBean?.shareUrl
        // When newsBean or either URL is null, the empty string is used, so ShareButton still
        // renders, just with an empty URL.
        if (shareUrl == null) {
            shareUrl = ""
        }
        var fbShareUrl: String? = activity.newsBean?.fbShareUrl
        if (fbShareUrl == null) {
            fbShareUrl = ""
        }
        ShareButton(shareUrl, fbShareUrl)
        return
    }
}
