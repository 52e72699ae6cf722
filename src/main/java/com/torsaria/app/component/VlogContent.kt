/*
 * Renders the vlog pager and gives it a back action that routes to the activity's back handling.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.vlog.VlogPager

@Composable
fun VlogContent(modifier: Modifier, activity: VlogActivity) {
    VlogPager(VlogBackAction(activity))
}
