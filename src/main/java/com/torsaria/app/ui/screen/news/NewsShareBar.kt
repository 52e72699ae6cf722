/*
 * Shows a share button for a news item, passing "" for either URL when the bean or that field is
 * null.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.runtime.Composable
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.widget.ShareButton

@Composable
fun NewsShareBar(bean: NewsBean?) {
    val shareUrl = bean?.shareUrl ?: ""
    val fbShareUrl = bean?.fbShareUrl ?: ""
    ShareButton(
        url = shareUrl,
        fburl = fbShareUrl,
    )
}
