/*
 * Shows a caller-supplied AppWebView inside a Scaffold whose background uses the theme's surface
 * colour.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.torsaria.authentication.web.AppWebView

@Composable
fun WebViewContent(modifier: Modifier, webView: AppWebView) {
    Scaffold(backgroundColor = MaterialTheme.colors.surface,) {
        // The factory returns the given instance instead of creating a view, so the caller owns
        // the WebView; it fills the full width and height the caller's modifier allows.
        AndroidView(
            factory = { webView },
            modifier = modifier
                .fillMaxWidth()
                .fillMaxHeight()
        )
    }
}
