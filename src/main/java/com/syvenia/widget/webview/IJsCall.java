package com.syvenia.widget.webview;

/**
 * JS Java Call Interface
 */
public interface IJsCall {

    /**
     * Callback
     * @param responseData  callback data
     */
    void callback(JSResponseData responseData);

    /**
     * Destroy/Release JS call
     */
    void destroy();
}
