/*
 * Turns the page's JSON text into a JsBridgeRequest; any failure, such as text that is not a JSON
 * object or a missing method, becomes a JsBridgeException with no detail.
 */
package com.fenreria.sdk.core.webview.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads {"method":M,"params":{..},"callback":"fn"}. */
public class JsParser {
    public JsBridgeRequest parse(Activity activity, WebView webView, String url, String json) throws JsBridgeException {
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            String method = obj.get("method").getAsString();
            // Missing params become an empty object; a missing callback stays null, which
            // JsCallback treats as no answer wanted.
            JsonObject params = obj.has("params") ? obj.get("params").getAsJsonObject() : new JsonObject();
            String callback = obj.has("callback") ? obj.get("callback").getAsString() : null;
            return new JsBridgeRequest(activity, webView, url, method, callback, params);
        } catch (Exception ex) {
            throw new JsBridgeException();
        }
    }
}
