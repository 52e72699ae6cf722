/*
 * WebViewClient tied to one WebView that tears that view down once a page finishes loading. It
 * detaches both clients, removes the view from its parent, disables JavaScript and destroys it.
 * URL overriding keeps the default behaviour.
 */
package com.xb.xb_offerwall.webview;

import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public class PoolWebViewClient extends WebViewClient {

    public final WebViewPool pool;
    public final WebView view;

    public PoolWebViewClient(final WebViewPool pool, final WebView view) {
        this.pool = pool;
        this.view = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 加载普通完成时手动回收
        super.onPageFinished(view, url);
        // A null pool fails here with NullPointerException before any teardown starts.
        Objects.requireNonNull(pool);
        if (this.view != null) {
            try {
                this.view.setWebViewClient(null);
                this.view.setWebChromeClient(null);
                // 将WebView从父布局中删除
                ViewGroup parent = (ViewGroup) this.view.getParent();
                if (parent != null) {
                    // removeAllViews clears every child of the parent, not only this WebView.
                    parent.removeAllViews();
                }
                // 禁用JavaScript
                this.view.getSettings().setJavaScriptEnabled(false);
                // 销毁webview
                this.view.destroy();
            } catch (Exception e) {
                // Teardown errors are only logged, so the page-finished callback does not throw
                // from this block.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

}
