/*
 * A FrameLayout that hosts a WebView built during construction; subclasses supply the JS provider,
 * the cookies, file picking and the response to loading state. Pages call jsbridge on the
 * registered interface. Each call is moved to the main thread and reaches JSBridger only when the
 * page's second-level domain matches that of the URL last given to loadUrl. The client callbacks
 * keep mLoading and mLoadError up to date and report LOADING, LOADING_SUCCESS or LOADING_ERROR
 * through loadingChange. executeJavascript sends values back to the page by building a call
 * string.
 */
package com.syvenia.widget.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.RequiresApi

import java.util.Objects

/**
 * 使用WebView开发的SDK的基础类，实现了JSBridge机制
 */
abstract class SdkWebView(context: Context) : FrameLayout(context) {

    private val TAG = "SdkWebView"

    private val RQ_LOGIN = 1001
    private val RQ_BIND = 1002

    /**
     * These three values are the only ones passed to loadingChange. One page can report success
     * several times: onProgressChanged reports it for every step above 80, and onPageFinished
     * reports it again at 100.
     */
    val LOADING = 0

    val LOADING_SUCCESS = 1

    val LOADING_ERROR = 2

    /**
     * The URL last passed to loadUrl, empty until the first call. It is the reference for the
     * bridge domain check and for matching HTTP errors.
     */
    private var curUrl = ""

    var mJsBridge: JSBridger? = null

    private var mJsLoginCallbackFunc: String? = null
    private var mJsBindCallbackFunc: String? = null

    private var webView: WebView? = null

    /**
     * True between onPageStarted and onPageFinished; isLoading returns it.
     */
    var mLoading = false

    // set by a main-frame error until the next page starts, so no later success replaces it
    private var mLoadError = false

    private val mJSInterface = object : Any() {
        @JavascriptInterface
        fun jsbridge(data: String) {
            // JavascriptInterface methods run on a WebView background thread. Posting to the main
            // looper lets the handler touch webView and lets provider methods work with views.
            Handler(Looper.getMainLooper()).post(Runnable {
                try {
                    //jsbridge 调用，解析request data; only pages of the loaded page's domain reach the provider
                    val pageUrl = webView?.url
                    // The page URL is read when the posted task runs, not when the page made the
                    // call. A call from a page whose domain does not match is dropped without any
                    // callback to the page.
                    if (webView != null && mJsBridge != null && URLUtils.getSecondLevelDomain(pageUrl) == URLUtils.getSecondLevelDomain(curUrl)) {
                        // The cast needs a view created with an Activity context. With any other
                        // context the ClassCastException is caught and the call is dropped.
                        mJsBridge?.handleRequest(context as Activity, webView!!, pageUrl!!, data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    /**
     * If initWebView throws, the error is only printed. webView may then stay null, and the
     * methods that use webView!! will throw.
     */
    init {
        try {
            initWebView()
            this.addView(webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun onFileChoose(uploadMsg: ValueCallback<Array<Uri>>, acceptType: String)

    /**
     * Returning null or an empty list means no cookies are set before the load.
     */
    abstract fun getCookies(url: String): List<String>?

    abstract fun getJsProvider(): JsProvider


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = WebView(context)
        // getJsProvider is called from this constructor, before subclass property initializers
        // run, so an implementation must not depend on subclass fields.
        mJsBridge = JSBridger(getJsProvider())
        // addJavascriptInterface exposes the object to pages as window.xblocal, so pages call
        // window.xblocal.jsbridge(data).
        webView?.addJavascriptInterface(mJSInterface, jsInterfaceName2)

        //设置WebView属性，能够执行Javascript脚本
        webView?.settings?.let {
            with(it) {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
                //缩放相关
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                textZoom = 100
                allowFileAccess = true

                domStorageEnabled = true//开启 DOM storage API 功能

                //应用可以有数据库（数据库默认不开启）
                setDatabaseEnabled(false)
                setAppCacheEnabled(false)
                //设置编码格式
                defaultTextEncodingName = "UTF-8"
                setNeedInitialFocus(true)
                // An HTTPS page will not load HTTP subresources.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
        }


        val webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(view: WebView, url: String) {
                super.onPageCommitVisible(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                mLoading = false

                // If a main-frame error was flagged earlier for this page, the error state is kept
                // instead of reporting success.
                if (view.progress == 100 && !mLoadError)
                    loadingChange(LOADING_SUCCESS)
                //重新测量页面内容尺寸
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                webView?.measure(widthSpec, heightSpec)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                mLoading = true
                // The error flag is cleared for each new page, so an earlier failure does not
                // block success reporting.
                mLoadError = false

                loadingChange(LOADING)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)

                // Errors on subresources are ignored; only the main document changes the state.
                if (request.isForMainFrame) {
                    mLoadError = true
                    loadingChange(LOADING_ERROR)
                }
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                val statusCode = errorResponse.statusCode
                val url = request.url.toString()
                Objects.toString(request.getUrl())
                // Only a 404 or 500 on exactly curUrl counts. A 403 on curUrl, or a 500 on a
                // redirected URL whose string differs, leaves the state unchanged.
                if (url == curUrl && (statusCode == 404 || statusCode == 500 )) {
                    mLoadError = true
                    loadingChange(LOADING_ERROR)
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The default WebViewClient implementation cancels the load, so the page with the
                // certificate error is never shown.
                super.onReceivedSslError(view, handler, error)
                mLoadError = true
                loadingChange(LOADING_ERROR)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                try {
                    val url = request.url.toString()
                    if (url.startsWith("market://")) {
                        val act = context
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            intent.setPackage("com.android.vending")
                            act.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return true // no store to open: the page stays
                        }

                        try {
                            (context as Activity).finish() // 关闭页面
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return true
                    }
                    // Every other URL loads into this same WebView, and returning true tells the
                    // WebView not to handle the navigation itself.
                    view.loadUrl(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    // This older callback matches any URL that contains "market" anywhere. It does
                    // not finish the Activity.
                    if (url.contains("market")) {
                        val act = context
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            intent.setPackage("com.android.vending")
                            act.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        return true
                    }
                    view.loadUrl(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            }
        }

        val webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // This callback fires repeatedly. With no error, progress values such as 85, 90
                // and 100 each report LOADING_SUCCESS before onPageFinished reports it again.
                if (newProgress > 80 && !mLoadError)
                    loadingChange(LOADING_SUCCESS)
            }

            @RequiresApi(21)
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                val acceptType = if (fileChooserParams.acceptTypes.size > 0 ) fileChooserParams.acceptTypes[0] else "*/*"
                onFileChoose(filePathCallback, acceptType!!)
                // Returning true tells the WebView that the app handles the chooser through
                // filePathCallback.
                return true
            }
        }

        webView!!.webViewClient = webViewClient
        webView!!.webChromeClient = webChromeClient


    }

    fun reLoad() {
        // Throws NullPointerException after destroy or after a failed init.
        webView!!.reload()
    }

    /**
     * Called on the main thread from the client callbacks, always with LOADING, LOADING_SUCCESS or
     * LOADING_ERROR.
     */
    abstract fun loadingChange(state: Int)

    /**
     * Builds a JS literal. Strings go in single quotes with backslash, quote, newline and CR
     * escaped, so it's becomes 'it\'s'. Arrays of every kind become JS array literals. Anything
     * else uses toString, so null gives null, true gives true, and other objects give their
     * toString text rather than JSON.
     */
    private fun object2JsParams(param: Any?): String {
        val jsParam: String
        if (param is String)
            jsParam = "'" + param.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'"
        else if (param is Array<*> || param is BooleanArray || param is ByteArray || param is CharArray || param is ShortArray
                || param is IntArray || param is LongArray || param is FloatArray || param is DoubleArray)
            jsParam = array2JsParams(param)
        else
            jsParam = param.toString()
        return jsParam
    }

    private fun array2JsParams(arrParam: Any?): String {
        val arrBuilder = StringBuilder("[")
        // Reflection reads primitive and object arrays alike and boxes each element; nested arrays
        // recurse, so intArrayOf(2, 3) becomes [2,3].
        val arrLen = java.lang.reflect.Array.getLength(arrParam)
        for (i in 0 until arrLen) {
            if (i > 0) arrBuilder.append(",")
            val param = java.lang.reflect.Array.get(arrParam, i)
            arrBuilder.append(object2JsParams(param))
        }
        return arrBuilder.append("]").toString()
    }

    private fun setCookies(curUrl: String) {
        // Runs before the load starts, so the cookies are present on the first request.
        val cookies = getCookies(curUrl)
        syncCookie(context, curUrl, cookies)
    }

    private fun syncCookie(context: Context?, url: String, cookies: List<String>?) {
        if (cookies == null || cookies.size == 0)
            return
        CookieManager.getInstance().setAcceptCookie(true)
        // Each string is handed to CookieManager as given, for this URL.
        cookies.map { CookieManager.getInstance().setCookie(url, it) }
    }

    /**
     * Detaches the view, replaces the page with an empty document, clears history, removes the
     * bridge and destroys the WebView. Afterwards executeJavascript does nothing, gotoBack returns
     * false, and reLoad and loadUrl throw.
     */
    fun destroy() {
        try {

            removeAllViews()

            if (webView != null) {
                webView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView!!.clearHistory()
                val parent = webView!!.parent as ViewGroup?
                if (parent != null) {
                    parent.removeView(webView)
                }
                // Bridge calls already posted to the main thread see a null mJsBridge and are
                // dropped.
                mJsBridge = null
                webView!!.removeJavascriptInterface(jsInterfaceName2)
                webView!!.destroy()
                webView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The function name is inserted verbatim. For example, executeJavascript("cb", "ok", 1,
     * intArrayOf(2, 3)) runs cb('ok',1,[2,3]). It must be called on the main thread, as
     * evaluateJavascript requires, and the script's result is discarded.
     */
    fun executeJavascript(function: String, vararg params: Any?) {
        if (webView == null)
            return
        val jsBuilder = StringBuilder(function).append("(")
        for (i in params.indices) {
            if (i > 0) jsBuilder.append(",")
            val param = params[i]
            jsBuilder.append(object2JsParams(param))
        }
        val jsExec = jsBuilder.append(")").toString()
        webView!!.evaluateJavascript(jsExec, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth
        measuredHeight
    }

    /**
     * Returns true when a history step was taken. It returns false with no history or after
     * destroy, where the NullPointerException is caught.
     */
    fun gotoBack(): Boolean {
        try {
            if (webView!!.canGoBack()) {
                webView!!.goBack()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun isLoading(): Boolean {
        return mLoading
    }

    fun loadUrl(curUrl: String) {
        setCookies(curUrl)
        webView!!.loadUrl(curUrl)
        // The load proceeds asynchronously, so curUrl is already set when this load's page
        // callbacks and bridge calls compare against it.
        this.curUrl = curUrl
    }

    companion object {
        /**
         * The window property name pages use to reach mJSInterface; destroy removes the interface
         * under the same name.
         */
        const private val jsInterfaceName2 = "xblocal"
    }
}
