/*
 * Process-wide singleton that hands out OfferWebView instances. It reuses a view from the idle
 * stack when one exists, and otherwise creates one wrapped in a MutableContextWrapper so its
 * context can be swapped later. Preloaded views carry a PoolWebViewClient, so each is destroyed
 * when its page finishes.
 */
package com.xb.xb_offerwall.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Stack;

public enum WebViewPool {

    INSTANCE;

    // 闲置队列
    public final Stack<OfferWebView> idleViews = new Stack<>();
    public Application application;

    public void preload(String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        // A null application turns preload into a no-op, and empty URLs are skipped.
        if (!urls.isEmpty() && this.application != null) {
            for (String u : urls) {
                if (TextUtils.isEmpty(u)) continue;
                WebView preWebview = obtain(this.application);
                preWebview.loadUrl(u);
                preWebview.setWebViewClient(new PoolWebViewClient(this, preWebview));
            }
        }
    }

    public OfferWebView obtain(Context baseContext) {
        if (!idleViews.isEmpty()) {
            try {
                OfferWebView webView;

                webView = idleViews.pop();
                ((MutableContextWrapper) webView.getContext()).setBaseContext(baseContext);
                webView.resumeTimers();
                if (baseContext instanceof Activity) {
                    webView.addJsBridge(baseContext);
                }
                return webView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return create(new MutableContextWrapper(baseContext));
    }

    public final OfferWebView create(Context context) {
        OfferWebView webView = new OfferWebView(context);
        // Cached resources are used whenever present, even stale ones; the network is used only on
        // a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        return webView;
    }

}
