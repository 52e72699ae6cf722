/*
 * Holds one parsed request from a page together with the Activity and WebView it came from. The
 * constructor builds the request's JsCall from the same WebView and url, so replies go back to the
 * page that sent the request.
 */
package com.syvenia.widget.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;

public class JSRequestData {

	private Activity activity;
	private WebView webView;
	// Request Page URL
	private String url;
	// Method Name
	private String methodName;
	// Request Params
	private JsonObject params;

	private JsCall jsCall;

	public JSRequestData(Activity activity, WebView webView, String url, String method, String callbackMethod, JsonObject params) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
		this.methodName = method;
		this.params = params;
		// The callback name is not kept in its own field. It is stored only inside this JsCall,
		// and stays null when the request had no "callback".
		this.jsCall = new JsCall(webView, url, callbackMethod);
	}

	public Activity getActivity() {
		return activity;
	}

	public JsCall getJsCall() {
		return jsCall;
	}

	public String getMethodName() {
		return methodName;
	}

	public JsonObject getParams() {
		return params;
	}

	public String getUrl() {
		return url;
	}

	public WebView getWebView() {
		return webView;
	}
}
