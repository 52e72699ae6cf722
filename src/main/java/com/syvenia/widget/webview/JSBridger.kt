/*
 * Collects a JsProvider's annotated methods once at construction and later dispatches parsed
 * bridge requests to them by reflection. Construction walks the provider's class hierarchy and
 * records each method carrying JsMethod under the annotation's name. handleRequest parses the raw
 * data with the processor, invokes the matching method, and reports failures through the request's
 * jsCall callback. Names it does not know pass unchanged to the successor, forming a chain.
 */
package com.syvenia.widget.webview

import android.app.Activity
import android.webkit.WebView

import java.lang.reflect.Method
import java.util.HashMap

class JSBridger(private val jsProvider: JsProvider) {
    private val TAG = "JSBridger"
    private val processor: IProcessor = JSInterfaceProcessor()
    /**
     * Keyed by the JsMethod name, not the Java method name. Superclasses are scanned after
     * subclasses, so a name found again higher up overwrites the earlier entry.
     */
    private val jsProviderMethods = HashMap<String, Method>()
    // 责任链依赖
    var successor: JSBridger? = null

    init {
        initJsProvider()
    }

    private fun initJsProvider() {
        try {
            var cls: Class<*>? = jsProvider.javaClass
            // Stops before Object; the null check ends the walk if Object is never reached.
            while (cls != Any::class.java && cls != null) {
                initMethods(cls)
                cls = cls.superclass
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initMethods(cls: Class<*>) {
        val methods = cls.methods
        for (method in methods) {
            val jsMethod = method.getAnnotation(JsMethod::class.java) ?: continue
            jsProviderMethods[jsMethod.name] = method
        }
    }

    /**
     * Returns true only if a provider method ran without throwing. It returns false on a parse
     * failure, when the method throws, or when no link in the chain knows the name.
     */
    fun handleRequest(activity: Activity, webView: WebView, url: String, data: String): Boolean {
        val jsRequestData: JSRequestData = try {
            processor.parse(activity, webView, url, data)
        } catch (e: JSBridgeParseException) {
            e.printStackTrace()
            return false
        }
        val methodName = jsRequestData.methodName
        var isExecuted = false
        if (jsProviderMethods.containsKey(methodName)) {
            val method = jsProviderMethods[methodName]
            if (method != null) {
                try {
                    // The provider method gets the whole JSRequestData as its single argument.
                    method.invoke(jsProvider, jsRequestData)
                    isExecuted = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    isExecuted = false
                    // 11: the provider method threw
                    jsRequestData.jsCall.callback(JSResponseData.failedResponse(11, e.message))
                }
                return isExecuted
            }
        } else if (successor != null) {
            // The successor gets the original arguments and parses the data again. Only the last
            // link, which has no successor, sends the "method not found" failure.
            return successor!!.handleRequest(activity, webView, url, data)
        }

        if (!isExecuted) {
            val jsResponseData: JSResponseData = JSResponseData.failedResponse(10, "method not found.")
            jsRequestData.jsCall.callback(jsResponseData)
        }
        return isExecuted
    }
}
