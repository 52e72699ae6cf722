package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ActivityCallbackOne extends WebViewClient {

    /**
     * Held weakly so the client does not keep its Activity alive; both callbacks defer to the
     * superclass once the context has been collected.
     */
    public final WeakReference<Context> contextRef;
    /**
     * When false, a request for the current page gets no cached or refetched HTML and goes to the
     * superclass; sub-resource file lookups do not depend on it.
     */
    public boolean cacheEnabled = false;

    // 当前网页
    public String currentUrl;
    /**
     * Compared with each request's query-stripped URL; a match marks the request as a cache hit
     * without asking the downloader.
     */
    public String baseUrl;

    public interface ResourceEntry {
    }

    public final java.util.List<ResourceEntry> resources = new java.util.ArrayList<>();

    public ActivityCallbackOne(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = contextRef.get();
        if (context == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        String webUrl = view.getUrl();
        boolean openEnabled = true;
        // Only the xblocal scheme is gated. It is allowed when the low byte of the page's flags is
        // all ones or bit 2 is set, e.g. 0x03 passes through bit 2 while 0x01 fails both tests.
        long webLevel = UrlFlagCache.getInstance().getFlags(webUrl);
        Objects.requireNonNull(UrlFlagCache.getInstance());
        if (url.startsWith("xblocal")
                && (webLevel & 0xffL) != 0xffL
                && (webLevel & 2L) != 2L) {
            // local scheme is not permitted for this page
            openEnabled = false;
        }
        String.format("%s, loading: %s, webLevel: %s, permission: %s", webUrl, url, webLevel, openEnabled);
        // Returning true consumes the navigation, so a blocked xblocal link does nothing.
        if (!openEnabled) {
            return true;
        }
        boolean consumed = false;
        // http and https URLs skip this block and return false, so WebView loads them in place.
        if (!URLUtil.isNetworkUrl(url)) {
            boolean isScheme = false;
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    String url_fallback = intent.getStringExtra("browser_fallback_url");
                    // With BROWSABLE added and component and selector cleared, the page cannot aim
                    // the intent at a named component; only activities that accept browsable
                    // intents can match.
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);

                    PackageManager packageManger = context.getPackageManager();
                    List<ResolveInfo> appList = packageManger.queryIntentActivities(intent, 0);
                    // If any activity matches, the intent is launched and the fallback URL is
                    // ignored.
                    if (appList.size() > 0) {
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityIfNeeded(intent, -1);
                        } else {
                            context.startActivity(intent);
                        }

                        isScheme = true;
                    } else {
                        // 如果打开失败，尝试使用Fallback
                        if (!TextUtils.isEmpty(url_fallback)) {
                            // A non-empty fallback counts as handled even when it is not a web
                            // URL: network fallbacks load in this WebView, and anything else goes
                            // out as ACTION_VIEW.
                            isScheme = true;

                            if (URLUtil.isNetworkUrl(url_fallback)) {
                                view.loadUrl(url_fallback);
                            } else {
                                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_fallback));
                                if (context instanceof Activity) {
                                    ((Activity) context).startActivityIfNeeded(fallbackIntent, -1);
                                } else {
                                    context.startActivity(fallbackIntent);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    isScheme = false;
                }
            }
            if (!isScheme) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // No activity could take it, so WebView gets the URL back to handle itself.
                    return false;
                }
            }
            // Reached only after a launch or fallback succeeded, so WebView does not load the
            // original URL as well.
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Remembered as the referrer for later requests; until the first page starts, every
        // request bypasses the cache.
        currentUrl = url;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Context context = contextRef.get();
        if (context == null) {
            return super.shouldInterceptRequest(view, url);
        }

        boolean hitCache = false;
        // A request is a hit if it equals the base URL without its query, or if the downloader
        // already holds a resource cache entry for it; misses go straight to the superclass.
        if (currentUrl != null) {
            String noneQueryUrl = UrlUtils.stripQuery(url);
            if (UrlUtils.isSameUrl(baseUrl, noneQueryUrl)) {
                hitCache = true;
            } else {
                hitCache = OfflineHtmlManager.getInstance(context).htmlDownloader.findResourceCache(url) != null;
            }
        }
        if (!hitCache) {
            return super.shouldInterceptRequest(view, url);
        }
        InputStream input = null;
        String referUrl = currentUrl;
        boolean cacheEnabled = this.cacheEnabled;
        Map<String, String> headers = new HashMap<String, String>();

        Context ctx = view.getContext();
        // A request for the referring page itself takes the HTML path; anything else is looked up
        // as a sub-resource of that page.
        if (UrlUtils.isSameUrl(url, referUrl)) {
            // entry lookups whose results are not used
            ResponseCache responseCache = ResponseCache.getInstance();
            Objects.requireNonNull(responseCache);
            if (referUrl != null && referUrl.length() != 0) {
                responseCache.entries.get(UrlUtils.stripQuery(referUrl));
            }
            responseCache = ResponseCache.getInstance();
            Objects.requireNonNull(responseCache);
            if (referUrl != null && referUrl.length() != 0) {
                responseCache.entries.get(UrlUtils.stripQuery(referUrl));
            }
            if (cacheEnabled) {
                OfflineHtmlManager htmlManager = OfflineHtmlManager.getInstance(ctx);
                ResourceCache service = new ResourceCache(htmlManager.appContext, htmlManager.resourceCache, htmlManager.sourceLoader, htmlManager.htmlDownloader);
                // 先看网页是不是有更新
                if (htmlManager.htmlDownloader.isStale(url)) {
                    input = null;
                } else {
                    input = service.openCachedStream(url);
                }

                // 如果网页没更新，读取缓存
                if (input == null) {
                    OfflineConfig bundle = service.config.getEntry(url);
                    OfflineConfig.AssetConfig html = (bundle == null ? null : bundle.getHtml());
                    // 86400000 ms is 24 hours. A copy updated 23 hours ago is served even if
                    // marked stale, while one updated 25 hours ago is refetched whenever the first
                    // read produced nothing.
                    boolean alive = ((html == null) ? false : ((System.currentTimeMillis() - html.getUpdateTime()) < 86400000L));
                    if (!alive) {
                        input = null;
                    } else {
                        input = service.openCachedStream(url);
                    }
                }

                // 没能打开，去更新网页
                if (input == null) {
                    // loadingUrls holds query-stripped URLs being fetched. A second request for
                    // the same page while a fetch is in flight gets no stream and goes to the
                    // superclass rather than starting another download.
                    if (url == null || !htmlManager.loadingUrls.contains(UrlUtils.stripQuery(url))) {
                        if (url != null) {
                            htmlManager.loadingUrls.add(UrlUtils.stripQuery(url));
                        }
                        (service.asset = new OfflineConfig()).setHtmlUrl(UrlUtils.stripQuery(url));
                        // The headers map is passed empty.
                        ActivityCallbackThree result = service.executor.fetch(service.context, url, headers, 5000L);
                        if (result == null) {
                            // With no result at all, whatever copy is cached is served, which may
                            // be null.
                            input = service.openCachedStream(url);
                        } else {
                            HttpClient.HttpResponse<InputStream> resp = result.response;
                            Map<String, List<String>> loadedHeaders = resp.headers;
                            int code = resp.statusCode;
                            if (code == 304) {
                                // not modified: serve the cached copy and refresh its time
                                input = service.openCachedStream(url);
                                if (input != null) {
                                    service.environment.saveHeaders(url, loadedHeaders);
                                    OfflineConfig updated = service.config.getEntry(url);
                                    if (updated != null && updated.getHtml() != null) {
                                        // Resetting the update time starts a new 24-hour window
                                        // for the age check above.
                                        updated.getHtml().setUpdateTime(System.currentTimeMillis());
                                        service.config.cacheEntry(updated);
                                    }
                                }
                                // The 304 body is never served, so it is closed whether or not a
                                // cached copy opened.
                                result.close2();
                            } else if (code >= 200 && code < 300 && resp.body != null) {
                                if (cacheEnabled) {
                                    service.environment.saveHeaders(url, loadedHeaders);
                                    input = service.new CacheWriteStream(url, result);
                                } else {
                                    input = new ResourceCache.ChunkedInputStream(result);
                                }
                            } else {
                                // Other codes, or a 2xx with no body, close the result and fall
                                // through to the superclass.
                                result.close2();
                                input = null;
                            }
                        }
                        if (url != null) {
                            // Cleared after the fetch so a later request for this page may fetch
                            // again.
                            htmlManager.loadingUrls.remove(UrlUtils.stripQuery(url));
                        }
                    }
                }
            }
        } else {
            OfflineHtmlManager htmlManager = OfflineHtmlManager.getInstance(ctx);
            // Sub-resources are looked up in the offline config stored for the referring page, not
            // for the request URL.
            OfflineConfig bundle = htmlManager.resourceCache.getEntry(referUrl);
            if (bundle != null) {
                OfflineConfig.AssetConfig resource = bundle.findResourceByUrl(url);
                if (resource == null) {
                    String.format("readResourceFromCache error: not found resource '%s' in html '%s", url, referUrl);
                } else {
                    String path = resource.getPath();
                    if (path != null) {
                        File file = new File(path);
                        // Only an existing, non-empty regular file is served; otherwise input
                        // stays null and the superclass handles the request.
                        if (file.exists() && file.isFile() && file.length() != 0L) {
                            try {
                                file.getName();
                                input = new FileInputStream(file);
                            } catch (IOException e) {
                                e.printStackTrace();
                                input = null;
                            }
                        }
                    }
                }
            }
        }

        WebResourceResponse response = null;
        if (input != null) {
            Map<String, String> respHeaders = new HashMap<String, String>();
            OfflineHtmlManager htmlManager = OfflineHtmlManager.getInstance(ctx);

            // Headers saved by the downloader take priority; a chunked download supplies its live
            // response headers only when none were saved.
            Map<String, List<String>> map = htmlManager.htmlDownloader.readHeaders(url);
            if (map == null) {
                if (input instanceof ResourceCache.ChunkedInputStream) {
                    ActivityCallbackThree source = ((ResourceCache.ChunkedInputStream) input).response;
                    map = (source == null ? null : source.response.headers);
                }
            }
            if (map != null) {
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    List<String> value = entry.getValue();
                    if (value != null) {
                        // One value is kept per header name: the first one, with an empty list
                        // giving an empty string; null lists are dropped.
                        String v = value.size() > 0 ? value.get(0) : "";
                        respHeaders.put(entry.getKey(), v);
                    }
                }
            }

            // The URL's extension decides the type first, e.g. .css or .png; Content-Type is
            // consulted only when that yields nothing.
            String ext = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (TextUtils.isEmpty(mimeType)) {
                for (Map.Entry<String, String> e : respHeaders.entrySet()) {
                    // Only the first Content-Type header, matched case-insensitively, is read, and
                    // everything from its first semicolon on is cut off.
                    if (!"Content-Type".equalsIgnoreCase(e.getKey())) {
                        continue;
                    }

                    // mimeType format maybe text/html;charset=utf8
                    mimeType = e.getValue();
                    if (mimeType != null && mimeType.contains(";")) {
                        mimeType = mimeType.substring(0, mimeType.indexOf(";"));
                        if (mimeType.contains("charset")) {
                            // no usable type before the charset part
                            mimeType = null;
                        }
                    }
                    break;
                }
            }
            // A page request with still no type is labelled text/html; a sub-resource can end up
            // with a null type.
            if (TextUtils.isEmpty(mimeType)) {
                if (UrlUtils.isSameUrl(url, referUrl)) {
                    mimeType = "text/html";
                }
            }

            respHeaders.toString();
            // Status 200 "ok" and utf-8 are reported for every served stream, including one that
            // came from a 304 or a cached file.
            String encoding = "utf-8";
            int code = 200;
            String reason = "ok";
            response = new WebResourceResponse(mimeType, encoding, code, reason, respHeaders, input);
        }
        // Null only when no stream was opened.
        if (response == null) {
            return super.shouldInterceptRequest(view, url);
        }
        return response;
    }
}
