package com.torsaria.authentication.web

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.AuthConfig
import com.syvenia.widget.webview.BaseWebView
import com.syvenia.widget.webview.JSBridger
import com.syvenia.widget.webview.JsProvider
import com.syvenia.widget.webview.URLUtils

class PopupWebView(context: Context,success : LoadSuccess) : BaseWebView(context) {
    interface LoadSuccess {
        fun success()
        fun error()
    }

    /**
     * Public and mutable, so the owner can swap the callback after construction.
     */
    var mLoadSuccess: LoadSuccess = success

    interface WebFileChoseListener {
        fun getFile(callback: ValueCallback<Array<Uri?>?>?, acceptType: String)
    }

    private var mWebFileChoseListener: WebFileChoseListener? = null
    private val loadingStateHolder: MutableState<Int> = mutableStateOf(0)
    var loadingState : Int
        get() = loadingStateHolder.value
        set(value) {
            loadingStateHolder.value = value
        }

    fun setWebFileChoseListener(webFileChoseListener: WebFileChoseListener) {
        mWebFileChoseListener = webFileChoseListener
    }

    private var mLastJSBridger: JSBridger? = null

    @Synchronized
    fun addJsProvider(jsProvider: JsProvider) {
        // Adding A then B yields mJsBridge, then A, then B; the lock keeps concurrent callers from
        // linking onto the same tail.
        if (null == mLastJSBridger) {
            mLastJSBridger = mJsBridge
        }
        val jsBridger = JSBridger(jsProvider)
        mLastJSBridger?.successor = jsBridger
        mLastJSBridger = jsBridger
    }

    override fun dealAppLink(url: String): Boolean {
        if (url.startsWith("xblocal://")) {
            ActionController.openRouteLink(context,url)
            return true
        }
        return false
    }

    override fun getCookies(url: String): List<String> {
        val domain = URLUtils.getSecondLevelDomain(url)
        // A URL with no second-level domain gets no cookies.
        if (domain == null) return listOf()
        val cookieList: MutableList<String> = ArrayList()
        // The SDK fills the map with its base parameters
        val cookies = HashMap<String, Any>()
        ImageLoader2.putBaseParams(cookies)
        val i = cookies.entries.iterator()
        while (i.hasNext()) {
            val key = i.next().key
            // Only String values become cookies; non-string parameters are skipped.
            cookies[key].let {
                if (it !is String) return@let
                val cookie = String.format("%s=%s; Domain=%s; Path = /", key, it, domain)
                cookieList.add(cookie)
            }
        }
        return cookieList
    }

    override fun getJsProvider() = AppJsProvider()

    override fun loadingChange(loadState: Int) {
        // Captured before the update, so the check below can tell a newly stored error from one
        // kept from earlier. Trace: after LOADING, a LOADING_ERROR stores the error and fires
        // error(). A following LOADING_FINISH leaves the state at LOADING_ERROR and records stats,
        // but calls neither callback.
        val wasError = loadingState == LOADING_ERROR
        if (!wasError) {
            loadingState = loadState
        }

        if (loadState == LOADING_FINISH) {
            // Stats are recorded on every LOADING_FINISH; success() only when no error is stored.
            if (loadingState != LOADING_ERROR) {
                mLoadSuccess.success()
            }
            recordMap["network"] = AuthConfig.networkType
            ActionController.recordApiStat(recordMap)
            isReport = true
        }
        // error() is called once, when LOADING_ERROR is first stored; a kept error stays silent
        // until reLoad.
        if(!wasError && loadingState == LOADING_ERROR){
            mLoadSuccess.error()
        }
    }

    override fun onFileChoose(callback: ValueCallback<Array<Uri?>?>?, accept: String) {
        if (mWebFileChoseListener != null) {
            mWebFileChoseListener!!.getFile(callback, accept)
        }
    }

    fun onAppear() {
        if (!isLoading) {
            executeJavascript("vnnative.onappear")
        }
    }

    fun onTabSwitch() {
        if (!isLoading) {
            executeJavascript("vnnative.onTabSwitch")
        }
    }


    override fun reLoad() {
        // Storing LOADING clears a sticky error, so the next load can fire success() or error()
        // again.
        loadingState = LOADING
        super.reLoad()
    }

    fun recordNewsInfo(newsMap: HashMap<String, Any>) {
        // Entries reach the stat report only if merged before LOADING_FINISH; event is always
        // overwritten last.
        newsMap.keys.forEach {
            recordMap[it] = newsMap.getValue(it)
        }
        recordMap["event"] = "article_detail"
    }
}
