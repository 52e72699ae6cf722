package com.fenreria.sdk.core.webview.jsbridge;

/** The page's call could not be read. */
public class JsBridgeException extends Exception {
}
