/*
 * Shows a single AppWebView inside Compose, or a retry view when its loading state is -1.
 * Otherwise the web view is detached from any earlier parent and placed, full size, in a fresh
 * FrameLayout built by AndroidView's factory. The update step does nothing, so later
 * recompositions leave the view as it is. The retry view receives a ReloadAction bound to the same
 * AppWebView.
 */
package com.torsaria.app.ui.screen

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.torsaria.app.ui.widget.RetryView
import com.torsaria.authentication.web.AppWebView

@Composable
fun renderWebView(
    modifier: Modifier = Modifier,
    webView: AppWebView?
) {
    // With a null view nothing is emitted at all.
    if (webView != null) {

        BoxLayout(modifier = modifier.fillMaxWidth().wrapContentHeight(), content = {
            // -1 marks a failed load; offer a retry that reloads the page
            if (webView.loadingState == -1) {
                RetryView(Modifier.fillMaxWidth().size(600.dp), ReloadAction(webView))
            } else {
                AndroidView(
                    factory = { context ->
                        try {
                            // An Android view can have only one parent, and addView throws if the
                            // web view is still attached elsewhere, such as in a layout from an
                            // earlier factory call, so it is removed first.
                            webView.parent?.let {
                                if (it is ViewGroup) {
                                    it.removeView(webView)
                                }
                            }
                        } catch (e: Exception) {
                            "removeAllViews error: ${e.message}"
                        }
                        FrameLayout(context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                            )
                            addView(webView)
                        }
                    },
                    modifier = modifier
                        .fillMaxSize()
                        .onSizeChanged(LogSizeChange),
                    update = EmptyFrameLayoutAction
                )
            }
        })
    }

}
