package com.fenreria.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fenreria.sdk.core.LinkOpener;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeResponse;
import com.fenreria.sdk.core.webview.jsbridge.JsMethod2;
import com.fenreria.sdk.core.webview.jsbridge.JsbRequest;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

public class JsbNavigationHandler {

    @JsMethod2(
            name = "openUrlOutSide",
            permission = 0L
    )
    public void openUrlOutSide(final JsbRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.respond(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }
        if (LinkOpener.openInBrowser(activity, urlString, false)) {
            request.callback.respond(JsBridgeResponse.success(null));
        } else {
            request.callback.respond(JsBridgeResponse.error(-1, "open error."));
        }
    }

    @JsMethod2(
            name = "openMarket",
            permission = 0L
    )
    public void openMarket(final JsbRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.respond(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }
        if (LinkOpener.openInStore(activity, urlString, urlString)) {
            request.callback.respond(JsBridgeResponse.success(null));
        } else {
            request.callback.respond(JsBridgeResponse.error(-1, "open error."));
        }
    }

    @JsMethod2(
            name = "openDeeplink",
            permission = 0L
    )
    public void openDeeplink(final JsbRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.respond(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }
        if (LinkOpener.openByType(activity, urlString, urlString, -1)) {
            request.callback.respond(JsBridgeResponse.success(null));
        } else {
            request.callback.respond(JsBridgeResponse.error(-1, "open error."));
        }
    }
    @JsMethod2(
            name = "getSupportJsb",
            permission = 0L
    )
    public void getSupportJsb(final JsbRequest request) {
        JsonObject jsonObject = new JsonObject();
        StringBuilder jsbBuilder = new StringBuilder();
        for (Method method : getClass().getMethods()) { // this will return only public methods
            JsMethod2 jsMethod = method.getAnnotation(JsMethod2.class);
            if (jsMethod != null) {
                String method_name = jsMethod.name();
                if(jsbBuilder.length() > 0){
                    jsbBuilder.append(",");
                }
                jsbBuilder.append(method_name);
            }
        }
        jsonObject.addProperty("jsbList", jsbBuilder.toString());
        request.callback.respond(JsBridgeResponse.success(jsonObject));
    }

    @JsMethod2(
            name = "openChromeTab",
            permission = 0L
    )
    public void openChromeTab(final JsbRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        String urlString = JsonUtils.getString(request.params, "url", null);
        if (TextUtils.isEmpty(urlString)) {
            request.callback.respond(JsBridgeResponse.error(-1, "url is empty."));
            return;
        }

        if (URLUtil.isHttpUrl(urlString) || URLUtil.isHttpsUrl(urlString)) {
            CustomTabsHelper.getInstance(activity).launchCustomTab(activity, urlString);
            request.callback.respond(JsBridgeResponse.success(null));
        } else {
            request.callback.respond(JsBridgeResponse.error(-1, "open error."));
        }
    }
}
