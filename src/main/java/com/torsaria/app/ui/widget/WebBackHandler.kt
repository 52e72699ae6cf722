package com.torsaria.app.ui.widget

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.torsaria.authentication.web.AppWebView

/**
 * Back steps back through the page's history; with none left it closes the page's activity.
 */
@Composable
fun WebBackHandler(web: AppWebView) {
    BackHandler {
        if (!web.gotoBack()) {
            (web.context as Activity).finish()
        }
    }
}
