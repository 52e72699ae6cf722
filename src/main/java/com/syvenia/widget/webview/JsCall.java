/*
 * Sends a JSResponseData back into a page by calling a named JavaScript function. The WebView is
 * held weakly. callback first checks the function name against a dotted-identifier pattern. It
 * then serialises ret, msg and params to JSON and escapes it for a single-quoted literal. It loads
 * the javascript: URL only while the WebView is alive and still shows the same host and path as
 * the request. After destroy, every later callback does nothing.
 */
package com.syvenia.widget.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

public class JsCall implements IJsCall {

    /**
     * Accepts dotted identifier paths such as "app.onResult". Any name with parentheses, quotes or
     * spaces fails the full match, and the callback is skipped.
     */
    private static final Pattern FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private String url;
    private String method;
    private WeakReference<WebView> webViewReference;

    public JsCall(WebView webView, String url, String method) {
        webViewReference = new WeakReference<>(webView);
        this.url = url;
        this.method = method;
    }

    private static boolean isUrlChanged(String oldUrl, String newUrl) {
        URL url1 = null;
        URL url2 = null;
        try {
            url1 = new URL(oldUrl);
        } catch (MalformedURLException e) {

        }
        try {
            url2 = new URL(newUrl);
        } catch (MalformedURLException e) {

        }
        // If either URL fails to parse, the page is treated as changed and nothing is sent. This
        // includes a null current URL from getUrl(), which makes new URL throw.
        if (url1 != null && url2 != null) {

            if (!TextUtils.equals(url1.getHost(), url2.getHost())) {
                return true;
            }
            if (!TextUtils.equals(url1.getPath(), url2.getPath())) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void callback(JSResponseData responseData) {
        // When the request had no callback name, method is null, so every response is dropped
        // here.
        if (TextUtils.isEmpty(method) || !FUNCTION_NAME.matcher(method).matches()) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("ret", responseData.getRet());
        object.addProperty("msg", responseData.getMsg());
        object.add("params", responseData.getParams());

        // escaped so the JSON survives inside a single-quoted JS string literal
        String json = object.toString().replace("\\", "\\\\").replace("'", "\\'");
        String callbackName = String.format(Locale.ENGLISH, "javascript:%s('%s')", method, json);

        // The reference is empty after destroy() or once the WebView has been collected; either
        // way the call ends silently.
        WebView webView = webViewReference.get();
        if (webView == null) {
            return;
        }
        String currentUrl = webView.getUrl();
        if (isUrlChanged(this.url, currentUrl)) {
            String.format("ur changed, url: %s , current: %s", url, currentUrl);
            return;
        }
        webView.loadUrl(callbackName);
    }

    @Override
    public void destroy() {
        webViewReference.clear();
    }
}
