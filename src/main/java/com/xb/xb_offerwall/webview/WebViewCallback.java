/*
 * Callbacks from web content to its host: load progress, page title, file chooser requests, and
 * results of network, package, intent and root checks.
 */
package com.xb.xb_offerwall.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebViewCallback {

    void onProgress(int newProgress);

    void onReceivedTitle(String title);

    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onNetworkTypeChanged(String type);

    void onPackageQueried(String packageName);

    void onIntentResolved(String url);

    void onRootChecked();

}
