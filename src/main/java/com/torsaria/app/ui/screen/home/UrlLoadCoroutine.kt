package com.torsaria.app.ui.screen.home

import com.torsaria.authentication.web.AppWebView

/** 使用当前 ViewModel 中保存的 URL 让 AppWebView 加载页面。 */
suspend fun urlLoadCoroutine(webView: AppWebView, viewModel: HomeViewModel) {
    // The value held in bannerTitle is passed directly as the URL.
    webView.loadUrl(viewModel.bannerTitle.value)
}
