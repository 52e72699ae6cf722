/*
 * Builds its layout in code: a full-size AdWebView with a horizontal progress bar across its top,
 * both in a FrameLayout. Window options from the intent are applied before super.onCreate. The
 * link is loaded only after the view is attached and given its action listener. Activities started
 * through startActivityForResult report back through the stored callback.
 */
package com.fenreria.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenreria.sdk.AdWebView;
import com.fenreria.sdk.UrlFlagCache;

/**
 * The SDK's in-app browser: shows "link" in an AdWebView with the xblocal bridge. "trusted" lets
 * the page's domain call every bridge method, "offline_html" serves it from the offline cache,
 * "fullscreen" / "show_titlebar" set the window.
 */
public class WebViewActivity extends Activity implements ActivityResultRequester {
    public AdWebView webView;
    public ActivityResultCallback resultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and setContentView. The title bar shows unless show_titlebar is false.
        if (!intent.getBooleanExtra("show_titlebar", true)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (intent.getBooleanExtra("fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        String link = intent.getStringExtra("link");
        if (intent.getBooleanExtra("trusted", false)) {
            // The flags are added before loadStartUrl, so the first page load already sees them.
            UrlFlagCache.getInstance().addFlags(link, 0xFFL);
        }
        FrameLayout root = new FrameLayout(this);
        webView = new AdWebView(this);
        // Without the extra, the offline cache is off.
        webView.cacheEnabled = intent.getBooleanExtra("offline_html", false);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        webView.attach(this, null, progressBar);
        // The page's "close" and an opened store page both end this screen.
        webView.setOnActionListener(new AdWebView.ActionListenerBase() {
            @Override
            public void onMarketOpened() {
                finish();
            }

            @Override
            public void onPageCommitVisible2(boolean startUrl) {
            }

            @Override
            public void onPageFinished2(boolean startUrl) {
            }

            @Override
            public void onPageStarted2(boolean startUrl) {
            }

            @Override
            public void onReceivedError2(boolean startUrl, int errorCode, String description, String failedUrl) {
            }

            @Override
            public void onTitleReceived(String title) {
                // The page's title becomes the activity's title.
                setTitle(title);
            }

            @Override
            public void onUrlOverridden() {
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                return false;
            }
        });
        webView.loadStartUrl(link);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        // Only one callback is kept. A second request made before the first result arrives
        // replaces it, and results then go to whichever was set last.
        resultCallback = callback;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any request code go to the stored callback, which stays set after use.
        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
