/*
 * An abstract WebView that sets up JavaScript, zoom, storage and mixed-content settings when it is
 * built, sends navigation, page-load and file-chooser events to subclass hooks, and offers a small
 * native bridge to page scripts. Subclasses supply cookies, a JS provider, a file picker and a
 * loading-status sink. loadUrl writes the subclass cookies before each load and remembers the
 * first URL and its start time. The WebViewClient turns load events into loadingChange codes and
 * timing entries in recordMap. Script calls arrive through the xblocal interface, and jsbridge
 * requests reach JSBridger only when the current page shares the first URL's second-level domain.
 */
package com.syvenia.widget.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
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

import androidx.annotation.RequiresApi

abstract class BaseWebView(context: Context): WebView(context) {
	private val TAG = "BaseWebView"

	/**
	 * js交互接口
	 */
	var mJsBridge: JSBridger? = null

	/**
	 * 后退
	 */
	private var backHandler: (() -> Unit)? = null

	/**
	 * The handler runs on the main thread when page script calls close() on the xblocal interface.
	 */
	fun setBackHandler(handler: () -> Unit) {
		backHandler = handler
	}

	/**
	 * 打开新的页面
	 */
	private var openWebviewHandler : ((url:String) -> Unit)? = null

	/**
	 * Receives the URL a page passes to openWebview; a null URL is dropped, and nothing happens if
	 * no handler is set.
	 */
	fun setOpenWebviewHandler(handler: (url: String) -> Unit) {
		openWebviewHandler = handler
	}

	/**
	 * 选择文件
	 */
	abstract fun onFileChoose(filePathCallback: ValueCallback<Array<Uri?>?>?, acceptType: String)


	/**
	 *  处理应用链接，返回true表示已处理
	 */
	open fun dealAppLink(url : String):Boolean {
		return false
	}

	/**
	 * 初始化WebView设置与客户端
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private fun initWebView() {
		// This runs inside the base-class constructor, so a subclass getJsProvider must not rely
		// on its own properties, which are not yet initialized.
		mJsBridge = JSBridger(getJsProvider())
		// mJSInterface is already set here because its initializer comes before the init block in
		// source order; only its @JavascriptInterface methods are callable from page script, as
		// xblocal.
		addJavascriptInterface(mJSInterface, jsInterfaceName2)

		val settings = this.settings
		settings.javaScriptEnabled = true
		settings.javaScriptCanOpenWindowsAutomatically = true
		settings.useWideViewPort = true
		settings.loadWithOverviewMode = true
		settings.setSupportZoom(true)
		settings.builtInZoomControls = true
		settings.displayZoomControls = false
		settings.textZoom = 100
		settings.allowFileAccess = true
		settings.domStorageEnabled = true
		settings.databaseEnabled = true
		settings.cacheMode = WebSettings.LOAD_DEFAULT
		settings.defaultTextEncodingName = "UTF-8"
		settings.setNeedInitialFocus(true)
		settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
		webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(wv: WebView, request: WebResourceRequest): Boolean {
				val url = request.url.toString()
				// Both overloads share dealOverrideUrl; returning true stops the WebView from
				// loading that URL itself.
				if ( dealOverrideUrl(url)) {
					return true
				}
				return false
			}
			override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
				if ( dealOverrideUrl(url)) {
					return true
				}
				return false
			}
			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				super.onPageStarted(view, url, favicon)
				loadingChange(LOADING)
			}
			override fun onReceivedHttpError(
				view: WebView?,
				request: WebResourceRequest,
				errorResponse: WebResourceResponse
			) {
				super.onReceivedHttpError(view, request, errorResponse)
				val statusCode = errorResponse.statusCode
				val requestUrl = request.url.toString()
				// Only the first URL passed to loadUrl counts, so a 404 or 500 from a subresource
				// or a later page does not report an error.
				if (requestUrl == curUrl && (statusCode == 404 || statusCode == 500)){
					// 404或500状态码
					loadingChange(LOADING_ERROR)
				}
			}
			override fun onPageCommitVisible(view: WebView?, url: String?) {
				super.onPageCommitVisible(view, url)
				// Measured from the first loadUrl, not from the start of this page.
				recordMap["visible_used_ms"] = System.currentTimeMillis() - loadTime
			}
			override fun onPageFinished(view: WebView, url: String?) {
				super.onPageFinished(view, url)
				// onPageFinished can fire before loading completes, for example during redirects,
				// so metrics are recorded only once progress reaches 100.
				if (view.progress != 100) return
				recordMap["used_ms"] = System.currentTimeMillis() - loadTime
				recordMap["status_code"] = 200
				recordMap["msg"] = "ok"
				recordMap["success"] = true
				// An event name set before the load is kept.
				if (recordMap["event"] == null){
					recordMap["event"] = "webview"
				}
				loadingChange(LOADING_FINISH)
			}
			override fun onReceivedSslError(wv: WebView?, handler: SslErrorHandler?, error: SslError?) {
				// The base handler cancels the request, so the page is not shown over a bad
				// certificate and the error status is reported.
				super.onReceivedSslError(wv, handler, error)
				loadingChange(LOADING_ERROR)
			}
			override fun onReceivedError(
				view: WebView?,
				request: WebResourceRequest,
				error: WebResourceError?)
			{
				super.onReceivedError(view, request, error)
				if(request.isForMainFrame){
					// 对于其它的错误不处理
					loadingChange(LOADING_ERROR)
				}
			}
		}
		webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView, newProgress: Int) {
				super.onProgressChanged(view, newProgress)
				// This fires on every progress step above 80, so LOADING_SUCCESS can be reported
				// several times per load and before LOADING_FINISH.
				if (newProgress > 80) {
					loadingChange(LOADING_SUCCESS)
				}
			}
			@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
			override fun onShowFileChooser(
				webView: WebView,
				filePathCallback: ValueCallback<Array<Uri>>,
				fileChooserParams: FileChooserParams
			): Boolean {
				var acceptType = "*/*"
				if (fileChooserParams.acceptTypes.isNotEmpty() && fileChooserParams.acceptTypes[0].isNotEmpty()){
					acceptType = fileChooserParams.acceptTypes[0]
				}
				@Suppress("UNCHECKED_CAST")
				onFileChoose(filePathCallback as ValueCallback<Array<Uri?>?>, acceptType)
				return true
			}
		}
	}

	private fun setCookies(url: String){
		val cookies = getCookies(url)
		syncCookie(context, url, cookies)
	}

	private fun syncCookie(context: Context, url: String, cookies: List<String>?) {
		// A null or empty list leaves the cookie store untouched; each entry, such as "a=3", is
		// set separately for the URL.
		if (cookies != null && cookies.isNotEmpty()) {
			val cookieManager = CookieManager.getInstance()
			cookieManager.setAcceptCookie(true)
			for (cookie in cookies) {
				cookieManager.setCookie(url, cookie)
			}
		}
	}

	/**
	 * 地址监听
	 */
	private fun dealOverrideUrl(url: String): Boolean {
		try {
			// A store link opens in the store package and then finishes the hosting Activity, so
			// context must be an Activity for the cast.
			if (url.startsWith("market://")) {
				val context = context
				try {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse(url)
					intent.setPackage("com.android.vending")
					context.startActivity(intent)
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
					return true // no store to open: the page stays
				}
				(context as Activity).finish()
				return true
			}
			// Other URLs go to the subclass; any exception falls through to false, and the WebView
			// then loads the URL itself.
			if (dealAppLink(url)){
				return true
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return false
	}

	/**
	 * url: (urlFilePath) -> Cookies: "a=3"
	 */
	abstract fun getCookies(url: String): List<String>?
	abstract fun loadingChange(status: Int)
	/**
	 * js容器
	 */
	abstract fun getJsProvider(): JsProvider


	/**
	 * Status codes passed to loadingChange: 0 when a page starts, 1 once progress passes 80, 2
	 * when it finishes, and -1 on a main-frame error, an SSL error or a main-URL HTTP error.
	 */
	val LOADING_ERROR = -1
	val LOADING_SUCCESS = 1
	val LOADING_FINISH = 2
	val LOADING = 0
	/**
	 * Set only by the first loadUrl while blank; both the HTTP-error check and the bridge domain
	 * check compare against it.
	 */
	private var curUrl = ""
	var loadTime = 0L
	var isLoading = false
	@Volatile
	var isReport = false
	/**
	 * Load metrics (url, timings in milliseconds, status fields and event name), filled by loadUrl
	 * and the page callbacks.
	 */
	val recordMap = HashMap<String, Any>()



	/**
	 * 执行js脚本
	 */
	fun executeJavascript(method: String?, vararg params: Any) {
		// For executeJavascript("f", "it's", 1, intArrayOf(2, 3)) the script is
		// f('it\'s',1,[2,3]); with no params it is f().
		val builder = StringBuilder()
		builder.append(method)
		builder.append("(")
		var i = 0
		val length = params.size
		while (i < length) {
			if (i > 0) {
				builder.append(",")
			}
			builder.append(object2JsParams(params[i]))
			i++
		}
		builder.append(")")
		(builder.toString()).apply {
			// The result is ignored; evaluateJavascript must be called on the UI thread.
			evaluateJavascript(this, null)
		}
	}

	fun gotoBack(): Boolean {
		try {
			// True means one history step was taken; false tells the caller nothing was consumed,
			// so it can close the screen.
			if (canGoBack()) {
				super.goBack()
				return true
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return false
	}

	private var injectCookie = true

	fun setInjectCookie(inject: Boolean) {
		injectCookie = inject
	}

	override fun loadUrl(url: String) {
		// Cookies are written before super.loadUrl so the first request carries them.
		if (injectCookie){
			setCookies(url)
		}
		super.loadUrl(url)
		// Later loads keep the first URL and start time, so the metrics cover everything from the
		// first load onward.
		if (curUrl.isBlank()){
			curUrl = url
			recordMap["url"] = url
			if (loadTime == 0L){
				loadTime = System.currentTimeMillis()
			}
		}
	}

	public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
	}
	open fun reLoad() {
		reload()
	}


	override fun destroy() {
		try {
			// The page is told to clean up first, while the bridge is still attached; the blank
			// load and cleared history then drop the old page before the interface is removed and
			// the view is destroyed.
			executeJavascript("vnnative.onDestroy")
			removeAllViews()
			loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
			clearHistory()
			mJsBridge = null
			removeJavascriptInterface(jsInterfaceName2)
			super.destroy()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}


	private val mJSInterface: Any = object : Any() {

		@JavascriptInterface
		fun close() {
			// Bridge methods run on a WebView background thread, so UI work is posted to the main
			// looper.
			Handler(Looper.getMainLooper()).post { backHandler?.invoke() }
		}

		@JavascriptInterface
		fun jsbridge(data: String) {
			Handler(Looper.getMainLooper()).post { runJsbridge(this@BaseWebView, data) }
		}

		@JavascriptInterface
		fun openBrowser(url: String) {
			try {
				// intent: URIs are resolved by getBrowserIntent; other links open through an
				// ACTION_VIEW intent.
				if (url.startsWith("intent")) {
					val browserIntent = getBrowserIntent(context, url)
					context.startActivity(browserIntent)
				} else {
					openLink(url)
				}
			} catch (e: java.lang.Exception) {
				e.printStackTrace()
			}
		}

		@JavascriptInterface
		fun openWebview(str: String?) {
			str?.let {
				openWebviewHandler?.invoke(it)
			}
		}

		private fun runJsbridge(webViews: BaseWebView, str: String) {
			try {
				// only pages of the loaded page's domain reach the provider
				if (webViews.mJsBridge != null && URLUtils.getSecondLevelDomain(webViews.url) == URLUtils.getSecondLevelDomain(curUrl)) {
					// The Activity cast and webViews.url!! throw when their condition fails; the
					// catch logs the error and drops the request.
					webViews.mJsBridge?.handleRequest(webViews.context as Activity,
						webViews, webViews.url!!, str
					)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		fun getBrowserIntent(context: Context, link: String?): Intent? {
			try {
				// Clearing the component and selector and adding BROWSABLE leaves the system to
				// choose among browsable activities; null is returned when none match or the URI
				// does not parse.
				val intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
				intent.addCategory(Intent.CATEGORY_BROWSABLE)
				intent.component = null
				intent.selector = null
				val queryIntentActivities =
					context.packageManager.queryIntentActivities(intent, 0)
				return if (queryIntentActivities.size > 0) {
					intent
				} else null
			} catch (e: java.lang.Exception) {
				e.printStackTrace()
			}
			return null
		}

		fun openLink(str: String?) {
			if (TextUtils.isEmpty(str)) {
				return
			}
			try {
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
				// NEW_TASK lets the start work from a non-Activity context; links that resolve to
				// no activity are ignored.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				if (intent.resolveActivity(context.packageManager) != null) {
					context.startActivity(intent)
				}
			} catch (e: java.lang.Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * Placed after every property initializer, since Kotlin runs them in source order; a failure
	 * during setup is logged and can leave the view partly configured.
	 */
	init {
		try {
			initWebView()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}


	companion object {

		private const val jsInterfaceName2 = "xblocal"


		private fun array2JsParams(obj: Any?): String {
			val sb = StringBuilder("[")
			// Reflection handles both object and primitive arrays; each element goes back through
			// object2JsParams, so nested arrays such as [[1],[2]] keep their brackets.
			val length = java.lang.reflect.Array.getLength(obj)
			var i = 0
			while (i < length) {
				if (i > 0) {
					sb.append(",")
				}
				val obj2 = java.lang.reflect.Array.get(obj, i)
				sb.append(object2JsParams(obj2))
				i++
			}
			sb.append("]")
			return sb.toString()
		}

		private fun object2JsParams(obj: Any): String {
			// Backslashes are escaped first so the escapes added for quotes, newlines and carriage
			// returns are not doubled; numbers, booleans and other objects use toString.
			return if (obj is String) "'" + obj.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'"
			else if (obj is Array<*> || obj is BooleanArray || obj is ByteArray || obj is CharArray || obj is ShortArray || obj is IntArray || obj is LongArray || obj is FloatArray || obj is DoubleArray) array2JsParams(obj) else obj.toString()
		}
	}
}
