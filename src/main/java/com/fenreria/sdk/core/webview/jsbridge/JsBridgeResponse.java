/*
 * One answer to a page call, written out by JsCallback; success gives ret 0, an empty msg and the
 * params, error gives a code and message with null params.
 */
package com.fenreria.sdk.core.webview.jsbridge;

import com.google.gson.JsonObject;

/** ret 0 success, 10 method not found, 11 method threw, 20 no permission, -1 bad request. */
public class JsBridgeResponse {
    public final int ret;
    public final String msg;
    public final JsonObject params;

    public JsBridgeResponse(int ret, String msg, JsonObject params) {
        this.ret = ret;
        this.msg = msg;
        this.params = params;
    }

    public static JsBridgeResponse success(JsonObject params) {
        return new JsBridgeResponse(0, "", params);
    }

    public static JsBridgeResponse error(int ret, String msg) {
        return new JsBridgeResponse(ret, msg, null);
    }
}
