/*
 * Reply payload that JsCall2 serialises as ret, msg and params; success always uses ret 0 and an
 * empty message.
 */
package com.xb.xb_offerwall.webview.jsbridge;

import com.google.gson.JsonObject;

public class JsResult {
    public int ret;
    public String msg;
    public JsonObject params;

    public JsResult(int ret, String msg, JsonObject params) {
        this.ret = ret;
        this.msg = msg;
        this.params = params;
    }

    public static JsResult success(JsonObject params) {
        return new JsResult(0, "", params);
    }
}
