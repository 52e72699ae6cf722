/*
 * Routes a tapped recommendation to a detail screen, passing the bean under the news extra.
 */
package com.torsaria.app.component

import android.app.Activity
import android.content.Intent
import com.torsaria.app.bean.NewsBean

class VideoDetailNewsClick(val activity: VideoDetailActivity) : Function1<NewsBean, Unit> {
    override fun invoke(bean: NewsBean) {
        val context: Activity = activity
        // Type 0 with a non-empty link opens article detail, type 5 with a video description opens
        // another video detail, and anything else does nothing.
        if (bean.link.length > 0 && bean.itemType == 0) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("news", bean)
            context.startActivity(intent)
        } else if (bean.itemType == 5 && bean.videoDesc != null) {
            val intent =
                Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("news", bean)
            context.startActivity(intent)
        }
    }

}
