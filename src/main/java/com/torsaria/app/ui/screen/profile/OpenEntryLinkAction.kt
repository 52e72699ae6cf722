package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.bean.EntryItem
import com.torsaria.app.util.RouteUtils

internal class OpenEntryLinkAction(
    private val context: Context,
    private val entry: EntryItem
) : () -> Unit {
    override fun invoke() {
        // Same routing as OpenEntryUrlAction: null url becomes an empty string.
        RouteUtils.routeTo(context, entry.url ?: "")
    }
}
