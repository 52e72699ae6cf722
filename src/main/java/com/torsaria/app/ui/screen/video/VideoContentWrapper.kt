/*
 * Renders a video page by passing type and category straight to VideoNewsPage.
 */
package com.torsaria.app.ui.screen.video

import androidx.compose.runtime.Composable
import com.torsaria.app.bean.CidValue

@Composable
fun VideoContentWrapper(type: Int, cid: CidValue) {

    VideoNewsPage(type, cid)
}
