/*
 * Turns a raw HTTP result into a single LoadCallback call. Transport failures go to handleError,
 * which maps the HTTP status or exception to a negative error code. Response bodies go to
 * parseResponse, which reads a status code from the JSON and either runs the Parser and reports
 * success or reports the server's error code with a best-effort message.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ResponseHandler<T> {
    public final Parser<T> parser;
    public final LoadCallback<T> callback;

    public ResponseHandler(Parser<T> parser, LoadCallback<T> callback) {
        this.parser = parser;
        this.callback = callback;
    }

    /**
     * Example: status 404 gives -1005 and 503 gives -1002. Any other status, including -1 when
     * there is no response, falls through to the exception checks.
     */
    public void handleError(HttpClient.HttpResponse<String> response, Throwable e) {
        if (this.callback != null) {
            int errorCode;
            int httpRespCode = -1;
            if (response != null) {
                httpRespCode = response.statusCode;
            }
            String responseText = null;
            if (response != null) {
                responseText = response.body;

            }
            if (httpRespCode >= 400 && httpRespCode < 500) {
                errorCode = -1005;
            } else if (httpRespCode >= 500 && httpRespCode < 600) {
                errorCode = -1002;
            } else {
                String msg = "";
                // A case-insensitive "timeout" in the exception message gives -1003 with an empty
                // message; otherwise -1001 carries the exception message.
                if (e != null && e.getMessage() != null && e.getMessage().toLowerCase().contains("timeout")) {
                    this.callback.onError(-1003, "", responseText);
                    return;
                }
                if (e != null) {
                    msg = e.getMessage();
                }
                this.callback.onError(-1001, msg, responseText);
                return;
            }
            this.callback.onError(errorCode, "", responseText);
        }
    }

    /**
     * The code starts at -1000, so a body with neither "code" nor "ret" is reported as error -1000
     * together with any message found. "code" wins when both keys exist.
     */
    public void parseResponse(String textData) {
        int code = -1000;
        try {
            JsonElement json = new JsonParser().parse(textData);
            JsonObject obj = json.getAsJsonObject();
            if (obj.has("code")) {
                code = obj.get("code").getAsInt();
            } else if (obj.has("ret")) {
                code = obj.get("ret").getAsInt();
            }
            // Only 0 counts as success; the whole JSON tree, not just a data field, is passed to
            // the parser.
            if (code == 0) {
                if (this.callback != null) {
                    T data = parser.parse(json);
                    this.callback.onSuccess(data);
                }
            } else {
                // The keys are tried in order user_msg, message, msg, error, stopping at the first
                // non-empty one. If a value cannot be read as a string, the message found so far
                // is kept.
                String msgUser = null;
                try {
                    if (obj.has("user_msg")) {
                        msgUser = obj.get("user_msg").getAsString();
                    }
                    if (TextUtils.isEmpty(msgUser) && obj.has("message")) {
                        msgUser = obj.get("message").getAsString();
                    }
                    if (TextUtils.isEmpty(msgUser) && obj.has("msg")) {
                        msgUser = obj.get("msg").getAsString();
                    }
                    if (TextUtils.isEmpty(msgUser) && obj.has("error")) {
                        msgUser = obj.get("error").getAsString();
                    }
                } catch (Exception ignored) {

                }
                if (this.callback != null) {
                    this.callback.onError(code, msgUser, textData);
                }
            }
        } catch (Exception e) {
            if (this.callback != null) {
                // Reached on unparsable or non-object JSON, a non-integer code, or an exception
                // from the parser or from onSuccess itself.
                this.callback.onError(-1000, "Gửi yêu cầu thất bại", textData);
            }
        }
    }
}
