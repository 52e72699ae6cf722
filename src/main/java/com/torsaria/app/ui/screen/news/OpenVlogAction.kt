/*
 * Click handler that starts VlogActivity with the news item as the "vlog" extra.
 */
package com.torsaria.app.ui.screen.news

import android.content.Context
import android.content.Intent
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.VlogActivity

internal class OpenVlogAction(private val context: Context, private val news: NewsBean) : () -> Unit {

    override fun invoke() {
        context.startActivity(Intent(context, VlogActivity::class.java).apply {
            // The activity must read the item back under this same key.
            putExtra("vlog", news)
        })
    }
}
