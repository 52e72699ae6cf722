package com.syvenia.widget.webview

/**
 * Holder of the page's bridge methods: JSBridger calls the public methods of a subclass that carry
 * @JsMethod, each with the JSRequestData of the call.
 */
abstract class JsProvider
