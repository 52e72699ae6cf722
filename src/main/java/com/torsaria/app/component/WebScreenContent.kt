/*
 * Draws the web screen for the given activity: a full-screen box holds a column with an optional
 * top bar above the activity's web view, and a back handler sits in the box beside that column.
 * The caller's modifier applies only to the column, while the box always fills the screen.
 */
package com.torsaria.app.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.torsaria.app.ui.screen.renderWebView
import com.torsaria.app.ui.widget.TopBar
import com.torsaria.app.ui.widget.WebBackHandler

internal class WebScreenContent(private val activity: WebActivity) {

    /**
     * Each time this runs it reads activity.webView again, so the top bar and the back handler
     * follow whatever instance the activity holds at that moment.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // 内容区
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The top bar shows only while loadingState holds 0; any other value hides it. Its
                // back icon closes the activity.
                if (activity.webView?.loadingState == 0) TopBar(onBackClick = WebCloseAction(activity))

                renderWebView(modifier = Modifier.fillMaxSize(), webView = activity.webView)
            }
            // The back handler is added only when a web view exists, and it sits outside the
            // column.
            activity.webView?.let { WebBackHandler(web = it) }
        }
    }
}
