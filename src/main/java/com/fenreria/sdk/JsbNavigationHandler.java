/*
 * Exposes navigation actions to a web page through a JS bridge. Each method marked with JsMethod2
 * takes a JsBridgeRequest, reads the "url" parameter, and passes it to ActionOpener or
 * CustomTabsManager. The outcome goes back through request.callback, either as success or as an
 * error with code -1. getSupportJsb uses reflection on this class's public methods to list the
 * bridge names it exposes.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fenreria.sdk.core.ActionOpener;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeResponse;
import com.fenreria.sdk.core.webview.jsbridge.JsMethod2;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeRequest;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

public class JsbNavigationHandler {

    @JsMethod2(
            name = "openUrlOutSide",
            permission = 0L
    )
    public void openUrlOutSide(final JsBridgeRequest request) {
        Activity activity = request.activity;
        // With no activity the handler returns without calling the callback, so the page gets no
        // reply at all.
        if (activity == null) {
            return;
        }
        // A missing key falls back to null, so an absent url and an empty url both take the "url
        // is empty." branch below.
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.send(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }
        if (ActionOpener.openUrl(activity, urlString, false)) {
            request.callback.send(JsBridgeResponse.success(null));
        } else {
            request.callback.send(JsBridgeResponse.error(-1, "open error."));
        }
    }

    @JsMethod2(
            name = "openMarket",
            permission = 0L
    )
    public void openMarket(final JsBridgeRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.send(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }
        // The store package is fixed, and the boolean from ActionOpener alone decides which reply
        // is sent.
        if (ActionOpener.openInStore(activity, "com.android.vending", urlString)) {
            request.callback.send(JsBridgeResponse.success(null));
        } else {
            request.callback.send(JsBridgeResponse.error(-1, "open error."));
        }
    }

    @JsMethod2(
            name = "openDeeplink",
            permission = 0L
    )
    public void openDeeplink(final JsBridgeRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.send(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }
        // The same url string is passed as both of the first two arguments, with -1 as the last.
        if (ActionOpener.openByType(activity, urlString, urlString, -1)) {
            request.callback.send(JsBridgeResponse.success(null));
        } else {
            request.callback.send(JsBridgeResponse.error(-1, "open error."));
        }
    }
    @JsMethod2(
            name = "getSupportJsb",
            permission = 0L
    )
    public void getSupportJsb(final JsBridgeRequest request) {
        JsonObject jsonObject = new JsonObject();
        StringBuilder jsbBuilder = new StringBuilder();
        // getClass() is the runtime class, so annotated public methods of a subclass are listed
        // too. The order getMethods returns is not defined, so the list order can vary.
        for (Method method : getClass().getMethods()) { // this will return only public methods
            JsMethod2 jsMethod = method.getAnnotation(JsMethod2.class);
            if (jsMethod != null) {
                String method_name = jsMethod.name();
                // A comma goes only before the second and later names. Three annotated methods
                // give "a,b,c" with no trailing comma, and none give an empty string.
                if(jsbBuilder.length() > 0){
                    jsbBuilder.append(",");
                }
                jsbBuilder.append(method_name);
            }
        }
        jsonObject.addProperty("jsbList", jsbBuilder.toString());
        request.callback.send(JsBridgeResponse.success(jsonObject));
    }

    @JsMethod2(
            name = "openChromeTab",
            permission = 0L
    )
    public void openChromeTab(final JsBridgeRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.send(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }

        // Only http and https urls are launched, so any other scheme gets "open error.". Success
        // is reported straight after launchCustomTab, without checking any result from it.
        if (URLUtil.isHttpUrl(urlString) || URLUtil.isHttpsUrl(urlString)) {
            CustomTabsManager.getInstance(activity).launchCustomTab(activity, urlString);
            request.callback.send(JsBridgeResponse.success(null));
        } else {
            request.callback.send(JsBridgeResponse.error(-1, "open error."));
        }
    }
}
