/*
 * Shows a URL passed as an extra in a WebView taken from the shared pool, which gets this activity
 * as its JS bridge host. Back walks the page history first, and a picked image is handed to the
 * page's pending file chooser.
 */
package com.xb.xb_offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.xb.xb_offerwall.webview.OfferWebView;
import com.xb.xb_offerwall.webview.WebViewPool;

/**
 * Offerwall 页面：从 WebViewPool 取一个 OfferWebView 加载 url
 */
public class WebActivity extends Activity {
    private static final String EXTRA_URL = "url";
    public OfferWebView webView;

    /**
     * Callers build the launch intent here, so the extra key stays private.
     */
    public static Intent createIntent(Context context, String url) {
        return new Intent(context, WebActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = WebViewPool.INSTANCE.obtain(this);
        webView.addJsBridge(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: the image picked for the page's file chooser
        if (requestCode == 101 && webView.filePathCallback != null) {
            // A cancelled or empty result sends null instead of an array, and the callback is
            // cleared so it is answered once.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            webView.filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            webView.filePathCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The pooled view is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
