/*
 * Finds the images, stylesheets and scripts an HTML page refers to, and reads cached page bytes.
 * extractResourceUrls decodes the page as UTF-8 and lets Android's Html parser walk its tags
 * through an HtmlTagHandler callback. Each src or href the callback meets goes through resolveUrl
 * to become absolute, and the results are gathered in a set. loadBytes instead reads a page body
 * from the WebResourceCache's cache directory and records the URL and file path in tracker.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

public class HtmlResourceParser {
    public final Context context;
    public final ConfigCache config;
    public final HttpFetcher executor;
    public final WebResourceCache environment;
    public OfflineConfig tracker;
    public String baseUrl;
    public UrlListener listener;
    public boolean started = false;
    public boolean usedCache;

    public interface UrlListener {
        void onUrlFound(String url);

        void onUrlFoundWithType(String url, String type);
    }

    public HtmlResourceParser(Context context, ConfigCache config, HttpFetcher executor, WebResourceCache environment) {
        this.context = context;
        this.config = config;
        this.executor = executor;
        this.environment = environment;
    }

    /** Resolves a resource reference found in a page against the page's URL. */
    public static String resolveUrl(String baseUrl, String url) {
        // Double quotes, backslashes and spaces are stripped before any test, but the emptiness
        // check below still looks at the unstripped url.
        String url2 = url.replaceAll("\"", "").replace('\\', ' ').replaceAll(" ", "");
        String prefix = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Inline data: URIs name nothing to fetch, so they yield null and are never collected.
        if (url2.startsWith("data:")) {
            return null;
        }
        if (url2.startsWith("/")) {
            try {
                URL base = new URL(baseUrl);
                String host = base.getHost();
                if (host != null) {
                    int pos = baseUrl.indexOf("/", baseUrl.indexOf(host) + host.length());
                    if (pos >= 0 && pos <= baseUrl.length()) {
                        prefix = baseUrl.substring(0, pos);
                    } else {
                        // The base has no path after its host, so scheme and authority rebuild the
                        // same prefix.
                        prefix = base.getProtocol() + "://" + base.getAuthority();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            // Any reference starting with http, https included, is taken as already absolute.
            if (url2.startsWith("http")) {
                return url2;
            }
            int pos = baseUrl.lastIndexOf("/");
            if (pos <= 0 || pos > baseUrl.length()) {
                return url2;
            }
            prefix = baseUrl.substring(0, pos + 1);
        }
        return prefix + url2;
    }

    /**
     * skipTags names which of img, link, script and style to ignore; null or empty skips none.
     * Returns absolute URLs without duplicates, or an empty set when the bytes cannot be decoded.
     */
    public static Set<String> extractResourceUrls(final String baseUrl, byte[] bytes, String[] skipTags) {
        HashSet<String> skipped = new HashSet<>();
        if (skipTags != null && skipTags.length > 0) {
            skipped.addAll(Arrays.asList(skipTags));
        }
        final Set<String> extractedUrls = new HashSet<>();
        String html;
        try {
            html = new String(bytes, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            html = null;
        }
        if (html != null) {
            final boolean loadImages = !skipped.contains("img");
            final boolean loadLinks = !skipped.contains("link");
            final boolean loadScripts = !skipped.contains("script");
            final boolean loadStyles = !skipped.contains("style");
            HtmlTagHandler.Callback tagHandler = new HtmlTagHandler.Callback() {

                @Override
                public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
                    String url = null;
                    if (opening) {
                        if ("img".equals(tag) && loadImages) {
                            url = HtmlTagHandler.getAttribute(attributes, "src");
                        } else if ("link".equals(tag) && loadLinks) {
                            url = HtmlTagHandler.getAttribute(attributes, "href");
                        } else if (("script".equals(tag) && loadScripts) || ("style".equals(tag) && loadStyles)) {
                            url = HtmlTagHandler.getAttribute(attributes, "src");
                        }
                        if (url != null) {
                            String url2 = HtmlResourceParser.resolveUrl(baseUrl, url);
                            if (url2 != null) {
                                extractedUrls.add(url2);
                            }
                        }
                    }
                    return false;
                }
            };
            // Parsing runs synchronously, so extractedUrls is complete once fromHtml returns; the
            // Spanned result is discarded.
            Html.fromHtml(html, null, new HtmlTagHandler(tagHandler));
        }
        return extractedUrls;
    }

    /**
     * Returns the cached file's full contents for url, or null when nothing is cached or reading
     * fails. tracker must be assigned before the call, because it is dereferenced whenever a
     * cached file is found.
     */
    public final byte[] loadBytes(String url) {
        File cacheFile = null;
        String path = OfflineWebCacheUtils.findCachedFile(this.environment.cacheDir, url, true);
        if (path != null) {
            cacheFile = new File(path);
        }
        if (cacheFile == null) {
            return null;
        }
        cacheFile.getName();
        OfflineConfig.AssetConfig asset = new OfflineConfig.AssetConfig();
        asset.setUrl(url);
        asset.setPath(cacheFile.getPath());
        this.tracker.setHtml(asset);
        FileInputStream in = null;
        try {
            in = new FileInputStream(cacheFile);
            return org.apache.commons.io.IOUtils.toByteArray(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                }
            }
        }
    }
}
