package com.syvenia.widget.webview;

import com.google.gson.JsonObject;

/**
 * Java call JS
 */
public class JSResponseData {

	private int ret;
	private String msg;
	private JsonObject params;

	public JSResponseData(int retCode, String msg, JsonObject params) {
		this.ret = retCode;
		this.msg = msg;
		this.params = params;
	}

	/**
	 * Generate  successful  response data
	 */
	public static JSResponseData successResponse(JsonObject respParams) {
		// Success always uses code 0 with an empty message.
		return new JSResponseData(ResponseStatus.RESPONSE_SUCCESS, "", respParams);
	}

	/**
	 * Generate failed response no params
	 */
	public static JSResponseData failedResponse(int errorCode, String msg) {
		// Failures carry null params, which Gson writes as JSON null in the callback payload.
		return new JSResponseData(errorCode, msg, null);
	}

	public String getMsg() {
		return msg;
	}

	public JsonObject getParams() {
		return params;
	}

	public int getRet() {
		return ret;
	}

	/**
	 * The page reads these values from the ret field, so changing a number changes what page
	 * scripts see.
	 */
	public interface ResponseStatus {
		int RESPONSE_SUCCESS = 0;
		int RESPONSE_FAILED_NO_METHOD = 10;		//  no method
		int RESPONSE_FAILED_EXCEPTION = 11;    //  call method exception
		int RESPONSE_FAILED_NO_PERMISSION = 20;   // have no permission
		int RESPONSE_FAILED_PARAMS_ERROR = 30;   //  params error
	}

}
