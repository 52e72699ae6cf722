/*
 * Wraps a news item in a no-argument function that, when called, opens VlogActivity with the item
 * attached under the "vlog" extra.
 */
package com.torsaria.app.ui.screen.vlog

import android.content.Context
import android.content.Intent
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.component.VlogActivity

class OpenVlogAction(
    private val context: Context,
    private val news: NewsBean
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, VlogActivity::class.java)
        intent.putExtra("vlog", news)
        context.startActivity(intent)
    }
}
