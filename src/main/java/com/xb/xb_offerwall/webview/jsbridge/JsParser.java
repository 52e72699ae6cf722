/*
 * Turns a page's JSON request string into a JsRequestData tied to the calling activity, WebView
 * and page URL.
 */
package com.xb.xb_offerwall.webview.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsParser {
    public JsRequestData parseRequest(Activity activity, WebView webView, String url, String json) throws JsParseException {
        // Malformed JSON, a missing method or params key, or a non-object params value all throw
        // here and surface as JsParseException. Only callback is optional, and it stays null when
        // absent.
        try {
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(json).getAsJsonObject();
            String method = obj.get("method").getAsString();
            JsonObject params = obj.get("params").getAsJsonObject();
            String callback = null;
            if (obj.has("callback")) {
                callback = obj.get("callback").getAsString();
            }
            return new JsRequestData(activity, webView, url, method, callback, params);
        } catch (Exception ex) {
            throw new JsParseException();
        }
    }
}
