/*
 * Hosts ad pages in a WebView whose setWebViewClient and setWebChromeClient only store the
 * caller's clients; internal clients receive every callback and forward it to them while the view
 * is not destroyed. attach must run first: it keeps the activity weakly and builds the internal
 * client, after which loadStartUrl and loadUrl work. Page callbacks and invalidate share the flags
 * pageCommitVisible, loading, errorUrl and startUrlLoaded, which drive the progress bar, the error
 * view and ActionListener events. A JavaScript bridge checks per-method permission bits against
 * flags for the page url before calling a registry method reflectively.
 */
package com.fenreria.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenreria.sdk.core.ActionOpener;
import com.fenreria.sdk.core.activity.ActivityResultCallback;
import com.fenreria.sdk.core.activity.ActivityResultRequester;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeException;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeRegistry;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeRequest;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeResponse;
import com.fenreria.sdk.core.webview.jsbridge.JsParser;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AdWebView2 extends WebView implements ActivityCallbackOne.ResourceEntry, ActivityResultCallback {
    public static final String TAG = AdWebView2.class.getSimpleName();

    /**
     * Pending file chooser callback; set in onShowFileChooser and consumed exactly once, either by
     * onActivityResult or by the fallback path that answers null.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Flags looked up in UrlFlagCache for the start url when loadStartUrl runs.
     */
    public long startWebLevel;

    public WeakReference<Activity> activityRef;
    public ProgressBar progressBar;
    public View errorView;

    /**
     * Url of the page whose onPageStarted came last; the newer onReceivedError only reacts to
     * failures of this url, so failing subresources such as images do not show the error view.
     */
    public String currentUrl;
    /**
     * Url that last failed to load; cleared in onPageStarted, and while set, invalidate no longer
     * treats the page as visible.
     */
    public String errorUrl;
    /**
     * Set together with startUrl in loadStartUrl.
     */
    public String startOriginUrl;
    public String startUrl;

    /**
     * Becomes true once onPageFinished reports the start url; until then, a url that the base
     * client overrides triggers onUrlOverridden.
     */
    public boolean startUrlLoaded = false;

    /**
     * Guards onPageCommitVisible2 so it fires once per page load, whether from the commit callback
     * or from invalidate; onPageStarted resets it.
     */
    public boolean pageCommitVisible = false;
    public boolean destroyed = false;

    public boolean loading = false;

    /**
     * Copied into the caching client only inside initWebView, so it must be set before attach
     * builds that client.
     */
    public boolean cacheEnabled = false;

    public ActivityCallbackOne cachingClient;

    public final JsParser jsBridge = new JsParser();

    /**
     * Names of JavaScript interfaces; destroy removes each one from the view before clearing the
     * map.
     */
    public final Map<String, JsBridgeHandler> jsInterfaces = new HashMap<>();

    public ActionListener actionListener;
    /**
     * Caller's client, stored by the overridden setWebViewClient and called by the internal client
     * rather than installed on the view.
     */
    public WebViewClient userWebViewClient;
    public WebChromeClient userWebChromeClient;


    /**
     * Below API 23 the view is built on a context made from a fresh Configuration instead of the
     * passed context itself.
     */
    public AdWebView2(Context context) {
        super(Build.VERSION.SDK_INT < 23 ? context.createConfigurationContext(new Configuration()) : context);
    }

    /**
     * Requires activityRef to be set, so only attach should call it; it installs the internal
     * clients through the super setters, because the overridden setters would only store them.
     */
    public final void initWebView() {
        final Activity activity = activityRef.get();

        // Each override first calls the caching client's own behaviour, then the user client, then
        // updates this view's state; the destroyed flag stops forwarding once destroy has run.
        cachingClient = new ActivityCallbackOne(activity) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

                if (!destroyed && userWebViewClient != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        userWebViewClient.onPageCommitVisible(view, url);
                    }
                }

                if (!destroyed) {
                    // UrlUtils.isSameUrl decides whether the committed page is the start page;
                    // listeners get that as a boolean instead of the url.
                    final boolean isStartUrl = UrlUtils.isSameUrl(url, startUrl);
                    if (!pageCommitVisible) {
                        if (actionListener != null) {
                            actionListener.onPageCommitVisible2(isStartUrl);
                        }
                    }
                    pageCommitVisible = true;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A non-null response from the user client wins; otherwise the caching client may
                // supply one.
                if (!destroyed && userWebViewClient != null) {
                    final WebResourceResponse response = userWebViewClient.shouldInterceptRequest(view, url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (!destroyed && userWebViewClient != null) {
                    final WebResourceResponse response = userWebViewClient.shouldInterceptRequest(view, request);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                if (!destroyed && userWebViewClient != null) {
                    userWebViewClient.onLoadResource(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Decision order: user client, then ActionListener, then store links, then the
                // base client; the first that claims the url ends the chain with true.
                if (!destroyed && userWebViewClient != null) {
                    boolean result = userWebViewClient.shouldOverrideUrlLoading(view, url);
                    if (result) {
                        return true;
                    }
                }

                if (actionListener != null && actionListener.shouldOverrideUrl(view, url)) {
                    return true;
                }

                // Google Play Store (Market) url
                if (Pattern.compile("^market://details?\\S+$").matcher(url).find()) {
                    ActionOpener.openInStore(activityRef != null ? activityRef.get() : null, "com.android.vending", url);
                    if (actionListener != null) {
                        actionListener.onMarketOpened();
                    }

                    return true;
                }

                boolean result = super.shouldOverrideUrlLoading(view, url);
                // onUrlOverridden is reported only while the start url has not finished loading
                // yet.
                if (result && !startUrlLoaded) {
                    if (actionListener != null) {
                        actionListener.onUrlOverridden();
                    }
                }

                // Any non-network scheme, such as tel: or intent:, is consumed here so the WebView
                // never tries to load it.
                if (!URLUtil.isNetworkUrl(url)) {
                    return true;
                }

                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (!destroyed && userWebViewClient != null) {
                    userWebViewClient.onPageStarted(view, url, favicon);
                }

                if (!destroyed) {
                    currentUrl = url;
                    errorUrl = null;

                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }

                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);

                    // Undoes the GONE set by the error paths, so a new load after an error shows
                    // the page again.
                    view.setVisibility(View.VISIBLE);

                    pageCommitVisible = false;
                    loading = true;

                    boolean isStartUrl = UrlUtils.isSameUrl(url, startUrl);
                    if (actionListener != null) {
                        actionListener.onPageStarted2(isStartUrl);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!destroyed && userWebViewClient != null) {
                    userWebViewClient.onPageFinished(view, url);
                }

                if (!destroyed) {
                    // loading is cleared before the listener runs, so a listener that reads it
                    // sees the page as finished.
                    loading = false;

                    boolean isStartUrl = UrlUtils.isSameUrl(url, startUrl);
                    if (actionListener != null) {
                        actionListener.onPageFinished2(isStartUrl);
                    }
                    if (isStartUrl) {
                        startUrlLoaded = true;
                    }
                    final boolean success = loading;

                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            @Deprecated
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // From API 23 on, the variant below handles errors; this one is reached only
                // through its super call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                if (!destroyed && userWebViewClient != null) {
                    userWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }

                // Reached only below API 23; unlike the newer variant, it reacts to any failing
                // url, not only the current page.
                if (!destroyed && failingUrl != null) {
                    boolean isStartUrl = UrlUtils.isSameUrl(failingUrl, startUrl);
                    if (actionListener != null)
                        actionListener.onReceivedError2(isStartUrl, errorCode, description, failingUrl);

                    errorUrl = failingUrl;
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }

                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);

                    // blank the page, then hide the web view
                    view.loadUrl("javascript:document.body.innerHTML=''");
                    view.setVisibility(GONE);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (!destroyed && userWebViewClient != null) {
                    userWebViewClient.onReceivedError(view, request, error);
                }

                String failingUrl = request.getUrl().toString();

                // Only a failure of the main page (failingUrl equal to currentUrl) switches to the
                // error view; other failed requests are passed on to the user client only.
                if (!destroyed && UrlUtils.isSameUrl(failingUrl, currentUrl)) {
                    boolean isStartUrl = UrlUtils.isSameUrl(failingUrl, startUrl);
                    if (actionListener != null) {
                        actionListener.onReceivedError2(isStartUrl, error.getErrorCode(), error.getDescription().toString(), failingUrl);
                    }

                    errorUrl = failingUrl;
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }

                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);

                    // blank the page, then hide the web view
                    view.loadUrl("javascript:document.body.innerHTML=''");
                    view.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                if (!destroyed && userWebViewClient != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        userWebViewClient.onReceivedHttpError(view, request, errorResponse);
                    }
                }
            }
        };
        // Text zoom fixed at 100 keeps the page's text size independent of the system font scale.
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(10L);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);

        super.setWebViewClient(cachingClient);
        super.setWebChromeClient(chromeClient);
        super.setDownloadListener(downloadListener);

        if (cacheEnabled) {
            cachingClient.cacheEnabled = true;
        }

        // Colour 0 is fully transparent, so whatever lies behind the view shows until the page
        // paints.
        setBackgroundColor(0);
    }

    @Override
    public void destroy() {
        // Set first so any callback that arrives during teardown skips forwarding and state
        // changes.
        destroyed = true;
        if (activityRef != null) {
            activityRef.clear();
        }
        if (cachingClient != null) {
            cachingClient.resources.clear();
        }

        progressBar = null;
        errorView = null;
        actionListener = null;

        for (String name : jsInterfaces.keySet()) {
            removeJavascriptInterface(name);
        }
        jsInterfaces.clear();
        userWebViewClient = null;
        super.destroy();
    }

    /**
     * Re-attaching replaces the activity, error view and progress bar but keeps the existing
     * client, since initWebView runs only while cachingClient is null.
     */
    public void attach(Activity activity, View errorView, ProgressBar progressBar) {
        this.activityRef = new WeakReference<>(activity);
        this.errorView = errorView;
        this.progressBar = progressBar;

        if (errorView != null)
            errorView.setVisibility(View.GONE);

        if (this.progressBar != null)
            this.progressBar.setVisibility(View.GONE);

        if (cachingClient == null) {
            initWebView();
        }
    }

    public void setOnActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getStartOriginUrl() {
        return startOriginUrl;
    }

    public long getStartWebLevel() {
        return startWebLevel;
    }

    /**
     * Loads the start url and records its web level.
     */
    public void loadStartUrl(String url) {
        // Does nothing before attach, because loadUrl needs the caching client.
        if (cachingClient == null)
            return;

        this.startUrl = url;
        this.startOriginUrl = url;
        startWebLevel = UrlFlagCache.getInstance().getFlags(this.startUrl);
        loadUrl(startUrl);
    }

    @Override
    public void loadUrl(String url) {
        // the first loaded url becomes the base url of the client
        if (cachingClient.baseUrl == null) {
            cachingClient.baseUrl = UrlUtils.stripQuery(url);
            UrlFlagCache.getInstance().getFlags(cachingClient.baseUrl);

            cachingClient.currentUrl = url;
        }

        super.loadUrl(url);
    }

    /**
     * Holds the view weakly so the object exposed to page JavaScript does not keep a destroyed
     * view alive.
     */
    public static class JsBridgeHandler {
        public final WeakReference<AdWebView2> webViewRef;

        public final JsBridgeRegistry registry;

        public JsBridgeHandler(JsBridgeRegistry registry, AdWebView2 webView) {
            this.registry = registry;
            this.webViewRef = new WeakReference<>(webView);
        }

        @JavascriptInterface
        public void jsbridge(final String data) {
            final AdWebView2 webView = webViewRef.get();
            if (webView == null)
                return;

            final Activity activity = webView.activityRef != null ? webView.activityRef.get() : null;
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.destroyed)
                        return;

                    if (registry == null) {
                        return;
                    }

                    final String url = webView.getUrl();
                    JsBridgeRequest request;
                    try {
                        request = registry.parser.parse(activity, webView, url, data);
                    } catch (JsBridgeException e) {
                        e.printStackTrace();
                        return;
                    }

                    final JsBridgeResponse response;
                    String methodName = request.methodName;
                    Method method = registry.methods.get(methodName);
                    Long permission = registry.permissions.get(methodName);
                    // A method without a registered permission needs all of the bits in 255.
                    if (permission == null)
                        permission = 255L;

                    final long webLevel = UrlFlagCache.getInstance().getFlags(url);
                    // Each required bit must be present: with permission 4 a page level of 6
                    // passes (6 & 4 = 4), while level 3 fails (3 & 4 = 0). The permission check
                    // comes before the method lookup, so a denied page gets error 20 even for an
                    // unknown method.
                    boolean hasPermission = (webLevel & permission) == permission;

                    if (!hasPermission) {
                        response = JsBridgeResponse.error(20, "no permission access method, need: " + permission);
                    } else if (method == null) {
                        response = JsBridgeResponse.error(10, "method not found.");
                    } else {
                        // call method
                        try {
                            // On success the invoked method gets the request and answers through
                            // it, so nothing is sent here; only the error paths reach the callback
                            // below.
                            method.invoke(registry.target, request);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            response = JsBridgeResponse.error(11, e.getMessage());
                        }
                    }

                    // return error directly
                    request.callback.send(response);
                }
            });
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.userWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.userWebChromeClient = client;
    }

    /**
     * Builds a call from literal arguments: callJsFunction("f", "a'b", 3, new int[]{1, 2}) runs
     * f('a\'b',3,[1,2]); no result callback is passed.
     */
    public void callJsFunction(String name, Object... arguments) {
        StringBuilder builder = new StringBuilder(name).append("(");
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0)
                builder.append(",");
            builder.append(toJsLiteral(arguments[i]));
        }
        builder.append(")");

        String jsCode = builder.toString();

        evaluateJavascript(jsCode, null);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (destroyed)
            return;

        final String url = getUrl();

        if (url == null) {
            return;
        }

        // A content height of 20 or less counts as no content yet.
        final boolean contentValid = getContentHeight() > 20;
        final boolean invalidState = url != null
            && contentValid
            && UrlUtils.isSameUrl(url, currentUrl)
            && errorUrl == null;

        if (invalidState) {
            // content is shown without a commit callback: treat the page as visible
            if (!pageCommitVisible) {
                loading = false;
                boolean isStartUrl = UrlUtils.isSameUrl(url, startUrl);
                if (actionListener != null) {
                    actionListener.onPageCommitVisible2(isStartUrl);
                }
            }
            if (UrlUtils.isSameUrl(url, errorUrl) && getVisibility() == VISIBLE) {
                loadUrl("javascript:document.body.innerHTML=''");
                setVisibility(GONE);
            }
            if (progressBar != null && (getVisibility() == View.VISIBLE)) {
                progressBar.setVisibility(View.GONE);
            }

            pageCommitVisible = true;
        }
    }

    /**
     * Strings become single-quoted escaped literals, arrays of any element type recurse element by
     * element, and everything else uses String.valueOf, so null becomes null and other objects use
     * their toString.
     */
    public static String toJsLiteral(Object data) {
        // String, number, boolean
        if (data instanceof String) {
            return "'" + escapeJsString((String) data) + "'";
        } else if (data instanceof Object[]
                || data instanceof boolean[]
                || data instanceof byte[]
                || data instanceof char[]
                || data instanceof short[]
                || data instanceof int[]
                || data instanceof long[]
                || data instanceof float[]
                || data instanceof double[]) {
            // array
            final StringBuilder builder = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(data); i++) {
                if (i > 0)
                    builder.append(",");
                builder.append(toJsLiteral(Array.get(data, i)));
            }
            builder.append("]");
            return builder.toString();
        } else {
            return String.valueOf(data);
        }
    }

    private static String escapeJsString(String value) {
        final StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029 || c == '<' || c == '>') {
                        final String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        for (int p = hex.length(); p < 4; p++) {
                            sb.append('0');
                        }
                        sb.append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code used by onShowFileChooser; a cancelled or empty result delivers
        // null, and the callback is cleared so it is answered only once.
        if (requestCode == 101) {
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK)
                result = data.getData();

            if (filePathCallback != null) {
                Uri[] uris = null;
                if (result != null) {
                    uris = new Uri[] { result };
                }
                filePathCallback.onReceiveValue(uris);
                filePathCallback = null;
            }
        }
    }

    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // At 100 the bar becomes INVISIBLE, keeping its layout space, while the error and
                // finish paths use GONE.
                progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            }

            if (destroyed)
                return;

            if (userWebChromeClient != null) {
                userWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(final WebView view, String title) {
            super.onReceivedTitle(view, title);

            final String url = view.getUrl();
            // WebView may report the url as the title when a page has none; such titles, and
            // missing ones, are not passed on.
            if (url == null || title == null || title.contains(url)) {
                return; // title is missing or only shows the url
            }
            if (!destroyed) {
                // A title arriving for the failed url means its content rendered anyway, so the
                // page is blanked and hidden again.
                if (UrlUtils.isSameUrl(url, errorUrl)) {
                    view.loadUrl("javascript:document.body.innerHTML=''");
                    view.setVisibility(GONE);
                }

                if (actionListener != null) {
                    actionListener.onTitleReceived(title);
                }
            }

            if (!destroyed && userWebChromeClient != null) {
                userWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            AdWebView2.this.filePathCallback = filePathCallback;
            String mimeType = "*/*";
            if (fileChooserParams.getAcceptTypes().length > 0 && !fileChooserParams.getAcceptTypes()[0].isEmpty()) {
                mimeType = fileChooserParams.getAcceptTypes()[0];
            }
            boolean capture = fileChooserParams.isCaptureEnabled();

            final Activity activity = activityRef.get();
            if (activity != null) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeType);
                if (activity instanceof ActivityResultRequester) {
                    try {
                        ((ActivityResultRequester) activity).startActivityForResult(intent, 101, AdWebView2.this);
                        return true;
                    } catch (Exception e) {
                    }
                }
            }
            // When no chooser could be started, answering null releases the pending request, which
            // WebView needs before it will open another chooser.
            AdWebView2.this.filePathCallback = null;
            filePathCallback.onReceiveValue(null);
            return true;
        }
    };

    public final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download url is handed to any activity that views it; failures, such as no
            // matching activity, are silently ignored.
            final Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null)
                return;
            if (destroyed)
                return;

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Events reported to the host; each boolean parameter tells whether the url involved matches
     * the start url, and shouldOverrideUrl returning true stops further handling of that url.
     */
    public interface ActionListener {
        void onMarketOpened();
        void onPageCommitVisible2(boolean startUrl);
        void onPageFinished2(boolean startUrl);
        void onPageStarted2(boolean startUrl);
        void onReceivedError2(boolean startUrl, int errorCode, String description, String failedUrl);
        void onTitleReceived(String title);
        void onUrlOverridden();
        boolean shouldOverrideUrl(WebView view, String url);
    }
}
