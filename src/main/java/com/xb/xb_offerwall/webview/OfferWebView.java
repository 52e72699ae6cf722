package com.xb.xb_offerwall.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.xb.xb_offerwall.WebActivity;
import com.xb.xb_offerwall.chormetabs.CustomTabsHelper;
import com.xb.xb_offerwall.utils.MarketUtils;
import com.xb.xb_offerwall.utils.SystemUtils;
import com.xb.xb_offerwall.webview.jsbridge.JsBridge;
import com.xb.xb_offerwall.webview.jsbridge.JsParseException;
import com.xb.xb_offerwall.webview.jsbridge.JsParser;
import com.xb.xb_offerwall.webview.jsbridge.JsRequestData;
import com.xb.xb_offerwall.webview.jsbridge.JsResult;
import com.xb.xb_offerwall.webview.jsbridge.OfferwallJsApi;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class OfferWebView extends WebView {
    /**
     * Optional listener. Every forwarding site null-checks it, so it may stay unset; it is set
     * through setWebViewCallback.
     */
    public WebViewCallback callback;
    public OfferwallJsApi jsApi;
    /**
     * Pending file-chooser result. Only one is kept, and an older one is answered with null before
     * it is replaced or when the view is destroyed.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * True from the moment tryOpenMarket launches a store until the flag is cleared. While true,
     * tryOpenMarket claims every URL without acting on it.
     */
    public boolean marketOpening;
    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        @TargetApi(21)
        public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> paramValueCallback, FileChooserParams fileChooserParams) {
            // The callback hears about the chooser before this view handles it, and its handling
            // does not stop the picker below from launching.
            if (OfferWebView.this.callback != null) {
                OfferWebView.this.callback.onShowFileChooser(paramValueCallback, fileChooserParams);
            }

            // A chooser still waiting is answered with null so the page's earlier file input is
            // not left without a result.
            if (OfferWebView.this.filePathCallback != null) {
                OfferWebView.this.filePathCallback.onReceiveValue(null);
                OfferWebView.this.filePathCallback = null;
            }
            OfferWebView.this.filePathCallback = paramValueCallback;

            String type = "*/*";
            if (fileChooserParams.getAcceptTypes().length > 0 && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) type = fileChooserParams.getAcceptTypes()[0];

            try {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // setDataAndType replaces the data set by the constructor, pairing the images
                // collection with the chosen MIME type.
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);

                // Request code 101 identifies the result in the hosting activity. If the context
                // is not an Activity or has been collected, nothing launches, true is still
                // returned, and filePathCallback stays pending.
                if (contextRef.get() instanceof Activity) {
                    ((Activity) contextRef.get()).startActivityForResult(i, 101);
                }
            } catch (ActivityNotFoundException e) {
                // Clearing the stored callback and returning false tells WebView that the chooser
                // was not shown.
                OfferWebView.this.filePathCallback = null;
                Toast.makeText(contextRef.get(), "Cannot Open File Chooser", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (OfferWebView.this.callback != null) {
                OfferWebView.this.callback.onProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String newTitle) {
            super.onReceivedTitle(webView, newTitle);
            if (OfferWebView.this.callback != null) {
                // The new page title is forwarded through the callback's onPackageQueried method.
                OfferWebView.this.callback.onPackageQueried(newTitle);
            }
        }
    };
    public final WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (OfferWebView.this.callback != null) {
                // The callback receives the finished URL through onReceivedTitle.
                OfferWebView.this.callback.onReceivedTitle(url);
            }
            // A finished load ends any store launch in progress, which lets the next store link
            // through tryOpenMarket.
            OfferWebView.this.marketOpening = false;
            // The snippet appends a remote script only if no element with id offerWallInject
            // exists, so repeated finish events on one page add it once. The random query value
            // makes each page fetch it fresh rather than from cache.
            String startJS = "" +
                    "javascript:if (!document.getElementById('offerWallInject')) {\n" +
                    "  const script = document.createElement('script');\n" +
                    "  script.id = 'offerWallInject';\n" +
                    "  script.type = 'text/javascript';\n" +
                    "  script.src = 'https://inject-host.example/static/js/pubInject.js' + '?v=' + Math.random();\n" +
                    "  document.head.appendChild(script);\n" +
                    "}";
            // Loading a javascript: URL runs the snippet inside the current page.
            view.loadUrl(startJS);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Store links that arrive as page loads rather than overridable navigations are caught
            // here too. The result is ignored, so the page load itself goes on.
            OfferWebView.this.tryOpenMarket(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (OfferWebView.this.callback != null) {
                // A load error is reported through onRootChecked and clears marketOpening, just as
                // a finished page would.
                OfferWebView.this.callback.onRootChecked();
            }
            OfferWebView.this.marketOpening = false;
        }

        // Returning true cancels the navigation; false lets WebView load the URL as usual.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (handleUrlLoading(OfferWebView.this, view, url)) return true;
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleUrlLoading(OfferWebView.this, view, url)) return true;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This is the older error overload; it has the same effect as the request-based one
            // above.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (OfferWebView.this.callback != null) {
                OfferWebView.this.callback.onRootChecked();
            }
            OfferWebView.this.marketOpening = false;
        }
    };
    /**
     * Held weakly, so get() may return null once the context is collected, and the handlers below
     * receive that null as is.
     */
    public WeakReference<Context> contextRef;

    public static boolean handleUrlLoading(OfferWebView view, WebView webview, String url) {
        if (view.tryOpenMarket(url)) {
            // The navigation is cancelled here, so no page finish or error will clear the flag.
            view.marketOpening = false;
            return true;
        }
        // A match is either a .apk suffix or apk/download anywhere in the URL. Errors from opening
        // the tab are printed and swallowed, and the navigation is cancelled either way.
        if (url.endsWith(".apk") || url.contains("apk/download")) {
            Context context = view.contextRef.get();
            try {
                CustomTabsHelper.getInstance(context).openUrl(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view.callback != null) {
                view.callback.onNetworkTypeChanged(url);
            }
        } else if (!handleXbLocalIfSupports(view.contextRef.get(), url)) {
            return handleHttpOrNativeApp(view.contextRef.get(), webview, url);
        }
        return true;
    }

    private static boolean handleXbLocalIfSupports(Context context, String url) {
        if (!url.startsWith("xblocal://")) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String hostUrl = uri.getHost();
        if (uri.getScheme() != null && !TextUtils.isEmpty(hostUrl) && scheme.equals("xblocal")) {
            switch (hostUrl) {
                case "close":
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    break;

                case "webview":
                    try {
                        String realUrl = uri.getQueryParameter("url");
                        // Without opentype nothing opens. A non-numeric value throws
                        // NumberFormatException, which is caught below, and values other than 0, 1
                        // and 2 do nothing; for example, opentype=1 opens the url in a custom tab.
                        if (uri.getQueryParameter("opentype") != null) {
                            int type = Integer.parseInt(uri.getQueryParameter("opentype"));
                            if (type == 0) {
                                Intent webIntent = WebActivity.createIntent(context, realUrl);
                                // NEW_TASK lets startActivity work when the context is not an
                                // Activity.
                                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(webIntent);
                            } else if (type == 1) {
                                CustomTabsHelper.getInstance(context).openUrl(context, realUrl);
                            } else if (type == 2) {
                                // Type 2 hands the URL to whichever app handles ACTION_VIEW for
                                // it.
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(realUrl));
                                context.startActivity(webIntent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public OfferWebView(Context context) {
        super(context);
        this.contextRef = new WeakReference<>(context);
        WebSettings settings = this.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when stale and goes to the network
        // only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.setWebViewClient(webClient);
        this.setWebChromeClient(chromeClient);
        // The bridge is installed only when the constructing context is an Activity.
        addJsBridge(context);
    }

    /**
     * Detaches both clients first, so no callbacks reach this object during teardown. It then
     * removes the view from its parent and answers any pending file chooser with null. A failure
     * in these steps is printed and does not stop super.destroy.
     */
    @Override
    public void destroy() {
        try {
            setWebViewClient(null);
            setWebChromeClient(null);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            getSettings().setJavaScriptEnabled(false);
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.destroy();
    }

    public boolean tryOpenMarket(String url) {
        // A market link is already being opened.
        if (marketOpening) return true;

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme.equals("market") || scheme.equals("intent")
                    || url.startsWith("https://play.google.com/store/apps/details")) {
                String uriId = uri.getQueryParameter("id");

                if (!TextUtils.isEmpty(uriId)) {
                    marketOpening = true;
                    MarketUtils.openMarket(contextRef.get(), uriId);
                    if (this.callback != null) {
                        this.callback.onIntentResolved(url);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs once, because jsApi marks the bridge as installed and later calls return at once. A
     * non-Activity context installs nothing and leaves jsApi null, so a later call with an
     * Activity can still add the bridge.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsBridge(Context context) {
        if (jsApi != null) {
            return;
        }
        if (context instanceof Activity) {
            // Resets contextRef to the given Activity.
            contextRef = new WeakReference<>(context);
            Activity activity = (Activity) contextRef.get();
            jsApi = new OfferwallJsApi(activity);
            JsParser parser = new JsParser();
            JsBridge jsBridge = new JsBridge(jsApi, parser);
            // Page scripts can call the @JavascriptInterface methods of this anonymous object. It
            // holds the activity strongly, not through contextRef.
            Object androidJsObj = new Object() {
                @JavascriptInterface
                public void jsbridge(String data) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsRequestData requestData;
                            try {
                                // An unparseable request is dropped with no reply to the page,
                                // since no jsCall exists to answer.
                                requestData = jsBridge.parser.parseRequest(activity, OfferWebView.this, OfferWebView.this.getUrl(), data);
                            } catch (JsParseException e) {
                                e.printStackTrace();
                                return;
                            }
                            requestData.toString();
                            String mn = requestData.methodName;
                            // Dispatch looks up the reflective Method by request name in the
                            // bridge's table and invokes it on jsBridge.target with the request as
                            // its only argument.
                            Method method = jsBridge.methods.get(mn);
                            if (method != null) {
                                try {
                                    method.invoke(jsBridge.target, requestData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    String msg = e.getMessage();
                                    // 11: the bridge method threw
                                    JsResult res = new JsResult(11, msg, null);
                                    requestData.jsCall.sendResponse(res);
                                }
                            } else {
                                // 10: no bridge method with this name
                                JsResult res = new JsResult(10, "method not found.", null);
                                requestData.jsCall.sendResponse(res);
                            }
                        }
                    });
                }

                @JavascriptInterface
                public void openUrlOutSide(String uri, int opentype) {
                    if (opentype == 0) {
                        if (URLUtil.isHttpUrl(uri) || URLUtil.isHttpsUrl(uri)) {
                            CustomTabsHelper.getInstance(activity).openUrl(activity, uri);
                        } else {
                            try {
                                Intent intent = SystemUtils.resolveIntent(activity, uri);
                                if (intent != null) {
                                    // toBrowsableIntent limits the launch to browsable activities
                                    // and drops any explicit component or selector the URI named.
                                    activity.startActivity(toBrowsableIntent(intent));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (opentype == 2) {
                        String url = uri;
                        String packageName = "";
                        if (activity == null || TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        try {
                            marketIntent.setData(Uri.parse(url));
                            if (!TextUtils.isEmpty(packageName)) {
                                marketIntent.setPackage(packageName);
                            }
                            activity.startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "no app store", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            Intent intent = SystemUtils.resolveIntent(activity, uri);
                            if (intent != null) {
                                activity.startActivity(toBrowsableIntent(intent));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @JavascriptInterface
                public void closeWeb() {
                    activity.finish();
                }
            };
            // Pages reach the methods above as window.XbOffWallJsBridge.
            this.addJavascriptInterface(androidJsObj, "XbOffWallJsBridge");
        }
    }

    private static boolean handleHttpOrNativeApp(Context context, WebView view, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")
                && !url.startsWith("ftp")) {
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Adding BROWSABLE and clearing component and selector keeps a page-supplied
                    // intent to browsable activities instead of a specific target it names.
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityIfNeeded(intent, -1);
                        } else {
                            context.startActivity(intent);
                        }
                        return true;
                    } else if (!TextUtils.isEmpty(fallbackUrl)) {
                        if (URLUtil.isNetworkUrl(fallbackUrl)) {
                            view.loadUrl(fallbackUrl);
                        } else {
                            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityIfNeeded(launchIntent, -1);
                            } else {
                                context.startActivity(launchIntent);
                            }
                        }
                        return true;
                    }
                } catch (Exception ignored) {
                    // not handled here, fall through to the other handlers
                }
            }
            if (url.startsWith("zalo://")) {
                if (SystemUtils.isPackageInstalled(context, "com.zing.zalo")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the deep link cannot be launched, the app is opened at its launch
                        // screen instead.
                        Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage("com.zing.zalo");
                        context.startActivity(LaunchIntent);
                    }
                } else {
                    Toast.makeText(context, "Zalo is not installed", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (url.startsWith("line://")) {
                if (SystemUtils.isPackageInstalled(context, "jp.naver.line.android")) {
                    Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage("jp.naver.line.android");
                    context.startActivity(LaunchIntent);
                } else {
                    Toast.makeText(context, "Line is not installed", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return openUri(activity, url);
            }
            return false;
        }
        return false;
    }

    public void setWebViewCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Changes the given intent in place and returns that same object.
     */
    private static Intent toBrowsableIntent(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Opens the URL with ACTION_VIEW only when it has both a scheme and a host and some activity
     * resolves it with MATCH_DEFAULT_ONLY. For example, tel:123 has no host and returns false, so
     * the WebView then tries to load it itself.
     */
    private static boolean openUri(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() > 0) {
            activity.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
