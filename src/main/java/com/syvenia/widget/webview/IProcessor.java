package com.syvenia.widget.webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * JS Java Bridge Processor
 */
public interface IProcessor {

    /**
     * Parse Data From JS
     * @param webView   input web view
     * @param url       current url
     * @param data      input data
     * @return          extracted request data
     * @throws JSBridgeParseException if error input data
     */
    JSRequestData parse(Activity activity, WebView webView, String url, String data) throws JSBridgeParseException;
}
