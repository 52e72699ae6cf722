/*
 * A no-argument callback that calls reLoad on the captured AppWebView when invoked.
 */
package com.torsaria.app.ui.screen

import com.torsaria.authentication.web.AppWebView

class ReloadAction(val webView: AppWebView): () -> Unit {
    override operator fun invoke() {
        webView.reLoad()
    }
}
