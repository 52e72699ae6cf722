/*
 * Turns the JSON text a page sends into a JSRequestData. The text must be an object with a string
 * "method" and an object "params", and may carry a string "callback".
 */
package com.syvenia.widget.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * JS Java Bridge Parse a method request.
 */
public class JSInterfaceProcessor implements IProcessor {

    @Override
    public JSRequestData parse(Activity activity, WebView webView, String url, String data)
            throws JSBridgeParseException {
        try {
            JsonParser parser = new JsonParser();
            JsonObject root = parser.parse(data).getAsJsonObject();
            String methodName = root.get("method").getAsString();
            JsonObject methodParams = root.get("params").getAsJsonObject();
            String callbackMethodName = null;
            if (root.has("callback")) {
                callbackMethodName = root.get("callback").getAsString();
            }
            return new JSRequestData(activity, webView, url,  methodName, callbackMethodName, methodParams);
        } catch (Exception e) {
            // Any failure ends here as a JSBridgeParseException with no cause attached, whether
            // from malformed JSON, a missing "method" or "params" (null get), or a value of the
            // wrong type.
            throw new JSBridgeParseException();
        }
    }

}
