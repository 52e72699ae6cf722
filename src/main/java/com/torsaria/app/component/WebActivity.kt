/*
 * Hosts an AppWebView that loads the URL from the launching intent and shows it through Compose.
 * The companion builds intents with link, from, full and other extras, which the lazy fields read
 * back. When the WebView asks to open another page, a new WebActivity starts with other set to
 * true, and that instance turns off cookie injection. File chooser requests keep the WebView's
 * callback and launch an image picker whose result goes to WebFileChooserCallback. Back presses go
 * through WebView history before the activity closes.
 */
package com.torsaria.app.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.torsaria.authentication.web.AppWebView
import java.lang.reflect.Method

class WebActivity : BaseComposeActivity(), AppWebView.WebFileChoseListener {

    /** WebView 实例 */
    internal var webView: AppWebView? = null

    /** 文件选择回调（用于 File Chooser） */
    internal var filePathCallback: ValueCallback<Array<Uri?>?>? = null

    /** 文件选择器 Launcher */
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null

    /** 链接 URL */
    private val linkUrl: String by lazy { intent.getStringExtra("link") ?: "" }

    /** 全屏标志 */
    private val fullScreen: Int by lazy { intent.getIntExtra("full", DEFAULT_FLAG) }

    /** 其他标志 */
    private val otherFlag: Boolean by lazy { intent.getBooleanExtra("other", false) }

    companion object {
        private const val DEFAULT_FLAG = 0

        @JvmStatic
        fun createIntent(context: Context, from: String?, link: String?, full: Int): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("link", link)
            intent.putExtra("from", from)
            intent.putExtra("full", full)
            intent.putExtra("other", false)
            return intent
        }

        /**
         * Builds the same extras as createIntent but lets the caller set other; the open-webview
         * handler below passes true.
         */
        @JvmStatic
        fun createIntentWithOther(context: Context, from: String?, link: String?, full: Int, other:Boolean): Intent {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("link", link)
            intent.putExtra("from", from)
            intent.putExtra("full", full)
            intent.putExtra("other", other)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过反射开启窗口动画期间的绘制
        try {
            // If the decor view's parent class has no such method, getDeclaredMethod throws and
            // the catch only prints it, so creation continues.
            val viewParent = window.decorView.parent
            val setDrawDuringWindowsAnimating: Method = viewParent.javaClass.getDeclaredMethod("setDrawDuringWindowsAnimating", Boolean::class.javaPrimitiveType)
            setDrawDuringWindowsAnimating.isAccessible = true
            setDrawDuringWindowsAnimating.invoke(viewParent, true)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        webView = AppWebView(this).apply {
            setBackHandler {
                finish()
            }
        }
        webView?.setOpenWebviewHandler { url ->
            val intent = createIntentWithOther(this@WebActivity, "webview", url, DEFAULT_FLAG, true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        if (otherFlag) {
            webView?.setInjectCookie(false)
        }
        webView?.setWebFileChoseListener(this)
        // The Activity Result API requires registration during onCreate, before the activity
        // starts; getFile relies on this launcher being set.
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            WebFileChooserCallback(this)
        )

        // A missing or blank link leaves the WebView with nothing loaded.
        if (linkUrl.isNotBlank()) {
            webView?.loadUrl(linkUrl)
        }
        setContent {
            ComposeContent { WebScreenContent(this)(it) }
        }
    }

    override fun getFile(callback: ValueCallback<Array<Uri?>?>?, acceptType: String) {
        // Stored so that WebFileChooserCallback, which holds this activity, can deliver the picked
        // result back to the WebView.
        filePathCallback = callback
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // setDataAndType replaces the data set by the constructor with the same URI plus the
        // requested MIME type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType)
        fileChooserLauncher?.launch(intent)
    }

    override fun onBackPressed() {
        // 仅当 WebView 存在且无法后退时才关闭页面
        if (webView?.gotoBack() == false) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Releases the WebView before the activity's own teardown.
        webView?.destroy()
        super.onDestroy()
    }
}
