package com.syvenia.widget.webview;

/**
 * JS Java Bridge Parse  Exception
 */
public class JSBridgeParseException extends Exception {
    /**
     * Carries no message or cause, so callers learn only that parsing failed.
     */
    public JSBridgeParseException() {
    }
}
