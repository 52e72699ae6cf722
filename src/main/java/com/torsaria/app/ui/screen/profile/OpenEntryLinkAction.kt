/*
 * A no-argument callback that, when invoked, routes to the stored entry's URL through RouteUtil.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.bean.EntryItem
import com.torsaria.app.util.RouteUtil

internal class OpenEntryLinkAction(
    private val context: Context,
    private val entry: EntryItem
) : () -> Unit {
    override fun invoke() {
        // A null URL is passed on as an empty string.
        RouteUtil.routeTo(context, entry.url ?: "")
    }
}
