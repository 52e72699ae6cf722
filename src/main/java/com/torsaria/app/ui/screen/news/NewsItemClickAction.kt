/*
 * Click handler for a news item: it passes the bean to onClick, opens a detail screen chosen by
 * item type, then reports the click.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import android.content.Intent
import com.torsaria.app.analysis.EventAnalysisProcessor
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.NewsDetailActivity
import com.torsaria.app.component.VideoDetailActivity

class NewsItemClickAction(
    private val onClick: (NewsBean) -> Unit,
    private val bean: NewsBean,
    private val context: Context
) : (() -> Unit) {

    override fun invoke() {
        onClick.invoke(bean)
        // Type 0 with a non-empty link opens the article detail; type 5 opens the video detail
        // only when videoDesc is set.
        if (bean.link.isNotEmpty() && bean.itemType == 0) {
            context.startActivity(NewsDetailActivity.createIntent(context, bean))
        } else if (bean.itemType == 5 && null != bean.videoDesc) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("news", bean)
            context.startActivity(intent)
        }
        // Runs whether or not a screen was opened.
        EventAnalysisProcessor.reportClick(bean)
    }
}
