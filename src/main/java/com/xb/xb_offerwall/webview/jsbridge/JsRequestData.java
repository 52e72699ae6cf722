/*
 * Carries one parsed page request, with its context, method name and params, plus a JsCall2
 * through which a handler replies to the page that asked.
 */
package com.xb.xb_offerwall.webview.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;

public class JsRequestData {
    public Activity activity;
    public WebView webView;
    public String url;
    public String methodName;
    public JsonObject params;
    public JsCall2 jsCall;

    public JsRequestData(Activity activity, WebView webView, String url, String method, String callback, JsonObject params) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.methodName = method;
        this.params = params;
        // The same WebView and page URL are handed to JsCall2, which uses them to skip the reply
        // if the WebView has since navigated elsewhere.
        this.jsCall = new JsCall2(webView, url, callback);
    }

    @Override
    public String toString() {
        return "JSRequestData{" +
                "activity=" + activity +
                ", webView=" + webView +
                ", url='" + url + '\'' +
                ", methodName='" + methodName + '\'' +
                ", params=" + params +
                ", jsCall=" + jsCall +
                '}';
    }
}
