/*
 * Turns a JsBridgeResponse into a JavaScript call on the web view that asked. The view is held
 * weakly, so an answer for a collected view is dropped.
 */
package com.fenreria.sdk.core.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Locale;

/**
 * Answers the page as fn('{"ret":..,"msg":..,"params":..}'), only while the page that asked (same
 * host and path) is still shown.
 */
public class JsCallback {
    public final WeakReference<WebView> viewRef;
    public final String url;
    public final String callback;

    public JsCallback(WebView view, String url, String callback) {
        this.viewRef = new WeakReference<>(view);
        this.url = url;
        this.callback = callback;
    }

    public void send(JsBridgeResponse result) {
        WebView view = viewRef.get();
        // An empty or null callback name means the page asked for no answer.
        if (TextUtils.isEmpty(callback) || view == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("ret", result.ret);
        data.addProperty("msg", result.msg);
        data.add("params", result.params);
        try {
            URL asked = new URL(url);
            URL current = new URL(view.getUrl());
            // Asking on a.com/x while a.com/y now shows drops the answer; query and fragment are
            // not compared. A URL that fails to parse, such as a null current URL, also drops it.
            if (!TextUtils.equals(asked.getHost(), current.getHost()) || !TextUtils.equals(asked.getPath(), current.getPath())) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Gson encodes the JSON text again as a string literal, so the function receives one
        // quoted string that the page must parse.
        view.loadUrl(String.format(Locale.ENGLISH, "javascript:%s(%s)", callback, new Gson().toJson(data.toString())));
    }
}
