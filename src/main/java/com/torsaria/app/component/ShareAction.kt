/*
 * Forwards the chosen share target to the dialog's share method, together with shareSource and the
 * shareUrl and fbShareUrl values read at call time.
 */
package com.torsaria.app.component

import com.torsaria.support.share.ShareTarget as SharePlatform

// 分享到所选平台
internal class ShareAction(
    private val activity: ShareDialogActivity
) : Function1<SharePlatform, Unit> {
    override fun invoke(shareData: SharePlatform): Unit {
        val url: String = activity.shareUrl.value
        val fburl: String = activity.fbShareUrl.value
        activity.share(shareData, url, fburl, activity.shareSource)
        return
    }
}
