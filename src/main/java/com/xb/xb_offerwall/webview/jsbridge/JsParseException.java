/*
 * Checked exception thrown by JsParser when a request's JSON cannot be read.
 */
package com.xb.xb_offerwall.webview.jsbridge;

public class JsParseException extends Exception {
}
