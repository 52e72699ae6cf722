/*
 * Runs the configured JavaScript task method in the shared WebView.
 */
package com.torsaria.app.ui.screen.home

import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.authentication.web.AppWebView

/** 将待执行的 Web JS 任务注入当前 WebView 容器。 */
suspend fun jsInjectionCoroutine(webView: AppWebView) {
    val taskWebAction = AppConfigRepository.taskWebActionState.value
    // Nothing runs when method or params is null, and return exits the whole function.
    taskWebAction.method?.let { webView.executeJavascript(it, taskWebAction.params ?: return) }
}
