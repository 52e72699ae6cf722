/*
 * Holds one parsed page call: the activity, web view and page URL it came from, the method name
 * and params, and a JsCallback built from the callback function name so the answer returns to that
 * view.
 */
package com.fenreria.sdk.core.webview.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;

public class JsBridgeRequest {
    public final Activity activity;
    public final WebView webView;
    public final String url;
    public final String methodName;
    public final JsonObject params;
    public final JsCallback callback;

    public JsBridgeRequest(Activity activity, WebView webView, String url, String method, String callback, JsonObject params) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.methodName = method;
        this.params = params;
        this.callback = new JsCallback(webView, url, callback);
    }
}
