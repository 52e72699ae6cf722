/*
 * Sends a JSON reply into a WebView by loading a javascript: URL that calls the page's callback
 * function. It only does so while the WebView still exists and still shows the host and path that
 * made the request. The view is held through a weak reference, so a pending reply does not keep it
 * alive.
 */
package com.xb.xb_offerwall.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class JsCall2 {

    public Object viewRef;
    public Object url;
    public Object callback;

    public JsCall2(WebView view, String url, String callback) {
        this.viewRef = new WeakReference<WebView>(view);
        this.url = url;
        this.callback = callback;
    }

    public void sendResponse(JsResult result) {
        if (TextUtils.isEmpty((String) callback)) {
            return;
        }

        JsonObject data = new JsonObject();
        data.addProperty("ret", result.ret);
        data.addProperty("msg", result.msg);
        data.add("params", result.params);

        String funcResult = data.toString();
        // The JSON text goes through Gson again so the callback receives it as a quoted string
        // literal. For example, callback cb with {"ret":0} becomes javascript:cb("{\"ret\":0}"),
        // and the page must parse that string itself.
        String jsFunc = String.format(Locale.ENGLISH, "javascript:%s(%s)", (String) callback, new Gson().toJson(funcResult));

        WebView view = ((WeakReference<WebView>) viewRef).get();
        if (view == null) {
            return;
        }

        String currentUrl = view.getUrl();

        URL urlObj = null;
        try {
            urlObj = new URL((String) url);
        } catch (MalformedURLException e) {
        }

        URL currentObj = null;
        try {
            currentObj = new URL(currentUrl);
        } catch (MalformedURLException e) {
        }

        // Only answer if the page is still the one that made the request (same host and path)
        boolean same = true;
        // A URL that fails to parse counts as a different page, so nothing is sent. Query and
        // fragment are ignored, so reloading with new query parameters still gets the reply.
        if (urlObj == null || currentObj == null) {
            same = false;
        } else {
            same = TextUtils.equals(urlObj.getHost(), currentObj.getHost())
                    && TextUtils.equals(urlObj.getPath(), currentObj.getPath());
        }

        if (!same) {
            String.format("ur changed, url: %s , current: %s", (String) url, currentUrl);
            return;
        }

        view.loadUrl(jsFunc);
    }
}
