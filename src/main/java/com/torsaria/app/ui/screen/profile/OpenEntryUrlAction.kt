/*
 * A callable that routes to the entry's URL through RouteUtil when invoked.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.bean.EntryItem
import com.torsaria.app.util.RouteUtil

class OpenEntryUrlAction(private val context: Context, private val entry: EntryItem) : () -> Unit {
    override fun invoke() {
        // A missing URL falls back to an empty string.
        RouteUtil.routeTo(context, entry.url ?: "")
    }
}
