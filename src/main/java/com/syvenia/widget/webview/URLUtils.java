/*
 * Static helpers for URL strings. They cover loose equality, extraction of scheme-plus-host and of
 * domain suffixes, typed query-parameter reads with a fallback, and appending UTF-8-encoded
 * parameters. equals decodes both strings, parses them, and then checks fragment, query and
 * sameFile in turn. textEquals treats null and empty as the same. Parse failures are absorbed and
 * become false, null or the caller's default rather than being thrown.
 */
package com.syvenia.widget.webview;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class URLUtils {
    /**
     * getSecondLevelDomain keeps extending leftward past these labels, so a suffix such as com.cn
     * keeps growing until an unlisted label is added.
     */
    private static final Set<String> TOP_LEVEL_DOMAIN
            = new HashSet<>(Arrays.asList("com", "org", "net", "edu", "gov",
            "mil", "aero", "biz", "coop", "info", "museum", "name", "pro"));
    /**
     * Matches only a whole host made of four dot-separated groups of one to three digits; groups
     * above 255 still match.
     */
    private static Pattern IP_PATTERN = Pattern.compile("(\\d{1,3}\\.){3}(\\d{1,3})");

    /**
     * A malformed escape, such as a trailing "%", makes the single-argument decode throw, and the
     * input is then returned undecoded.
     */
    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url);
        } catch (Exception e) {
            return url;
        }
    }

    public static boolean equals(String urlStr1, String urlStr2) {
        if (textEquals(urlStr1, urlStr2)) {
            return true;
        }
        if (urlStr1 == null || urlStr2 == null) {
            return false;
        }
        URL url1 = null;
        URL url2 = null;
        try {
            url1 = new URL(decodeUrl(urlStr1));
            url2 = new URL(decodeUrl(urlStr2));
        } catch (MalformedURLException e) {
            return false;
        }
        return textEquals(url1.getRef(), url2.getRef())
                && textEquals(url1.getQuery(), url2.getQuery())
                && sameFile(url1, url2);
    }

    /**
     * Some site use path end with / ,cause sub resource path not match.
     */
    public static String formatPath(String urlPath) {
        if (urlPath == null) {
            return urlPath;
        }
        int i = urlPath.lastIndexOf("/");
        // Removes only one trailing slash: "/a//" becomes "/a/", and "/" becomes "".
        if (i >= 0 && i == (urlPath.length() - 1)) {
            return urlPath.substring(0, urlPath.lastIndexOf("/"));
        }
        return urlPath;
    }

    public static String getHostWithScheme(String url) {
        try {
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            if (host != null) {
                // The host is found by its first occurrence in the raw string.
                int index = url.indexOf(host) + host.length();
                while (index < url.length() && "/?#".indexOf(url.charAt(index)) < 0) {
                    index++;
                }
                if (index >= 0 && index <= url.length()) {
                    return url.substring(0, index);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * www.baidu.com&nbsp;return&nbsp;[.baidu.com,.com]
     * www.sina.com.cn&nbsp;return&nbsp;[.sina.com.cn,.com.cn,.cn]
     */
    public static String[] getLevelDomains(URL url) {
        String host = url.getHost();
        // IP hosts come back whole, as a one-element array.
        if (IP_PATTERN.matcher(host).matches()) {
            return new String[]{host};
        }
        String[] hostSegments = host.split("\\.");
        ArrayList<String> levelDomains = new ArrayList<>();
        for (int i = 0; i < hostSegments.length; i++) {
            // Only a leading "www" is dropped; each other label starts a suffix, e.g. "m.a.com"
            // gives [.m.a.com, .a.com, .com].
            if (i == 0 && "www".equals(hostSegments[i])) {
                continue;
            }
            StringBuilder levelDomain = new StringBuilder();
            for (int j = i; j < hostSegments.length; j++) {
                levelDomain.append(".");
                levelDomain.append(hostSegments[j]);
            }
            levelDomains.add(levelDomain.toString());
        }
        return levelDomains.toArray(new String[levelDomains.size()]);
    }

    /**
     * A missing key, a value that is not a float, or any exception from the Uri returns def.
     */
    public static float getQueryParameter(Uri uri, String key, float def) {
        try {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                return Float.parseFloat(value);
            }
        } catch (Exception e) {

        }
        return def;
    }

    /**
     * Returns the domain below the top-level parts with a leading dot,
     * e.g. www.sina.com.cn returns .sina.com.cn
     */
    private static String getSecondLevelDomain(URI uri) {
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        // IP hosts are returned without a leading dot.
        if (IP_PATTERN.matcher(host).matches()) {
            return host;
        }
        String[] hostSegments = host.split("\\.");
        // A single-label host such as "localhost" gives ".localhost".
        if (hostSegments.length < 2) {
            return "." + host;
        }
        StringBuilder domain = new StringBuilder();
        domain.insert(0, hostSegments[hostSegments.length - 1]);
        domain.insert(0, ".");
        // Labels are prepended right to left. "mail.example.org" starts as ".org", becomes
        // ".example.org" after "example" is added, and returns there because "example" is not in
        // TOP_LEVEL_DOMAIN.
        for (int i = hostSegments.length - 2; i >= 0; i--) {
            String hostSegment = hostSegments[i];
            domain.insert(0, hostSegment);
            domain.insert(0, ".");

            if (!TOP_LEVEL_DOMAIN.contains(hostSegment)) {
                return domain.toString();
            }
        }
        // Reached only when every label but the last is a listed name, e.g. "com.org" gives
        // ".com.org".
        return "." + host;
    }

    /**
     * Hosts compare case-insensitively, and two missing hosts count as equal.
     */
    private static boolean hostsEqual(URL url1, URL url2) {
        if (url1.getHost() != null && url2.getHost() != null) {
            return url1.getHost().equalsIgnoreCase(url2.getHost());
        }
        return url1.getHost() == null && url2.getHost() == null;
    }

    /**
     * Protocol, trailing-slash-trimmed path, effective port and host must all agree. The effective
     * port is the explicit one, or the protocol default when the port is -1. equals checks query
     * and fragment separately.
     */
    private static boolean sameFile(URL url1, URL url2) {
        return (url1.getProtocol() == url2.getProtocol()
                || (url1.getProtocol() != null && url1.getProtocol().equalsIgnoreCase(url2.getProtocol())))
                && (formatPath(url1.getPath()) == formatPath(url2.getPath())
                || (formatPath(url1.getPath()) != null && formatPath(url1.getPath()).equals(formatPath(url2.getPath()))))
                && ((url1.getPort() != -1 ? url1.getPort() : url1.getDefaultPort()) == (url2.getPort() != -1 ? url2.getPort() : url2.getDefaultPort()))
                && hostsEqual(url1, url2);
    }

    private static boolean textEquals(String text1, String text2) {
        if (text1 == text2) {
            return true;
        }
        if (text1 != null && text1.equals(text2)) {
            return true;
        }
        int l1 = text1 != null ? text1.length() : 0;
        int l2 = text2 != null ? text2.length() : 0;
        return l1 == 0 && l2 == 0;
    }

    /**
     * 拼接url
     *
     * @param url url
     * @param key 参数名
     * @param val 参数值
     * @return 带参数的url
     */
    public static String urlWithParam(String url, String key, int val) {
        return urlWithParam(url, key, String.valueOf(val));
    }

    /**
     * With an existing "?", an "&" is added unless the url already ends with "&". Null values
     * become empty, so {k=null} appends "k=".
     */
    private static String urlWithParams(String url, Map<String, Object> params) {
        if (params.size() == 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(2048);
        sb.append(url);
        if (!url.contains("?")) {
            sb.append("?");
        } else if (!url.endsWith("&")) {
            sb.append("&");
        }
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            first = false;
        }
        return sb.toString();
    }

    public static String urlWithoutParams(String urlStr) {
        if (urlStr == null) {
            return urlStr;
        }
        // A '?' at index 0 is not treated as a query start, and the string is returned unchanged.
        int index = urlStr.indexOf("?");
        if (index > 0) {
            return urlStr.substring(0, index);
        }
        return urlStr;
    }

    /**
     * 拼接url
     *
     * @param url url
     * @param key 参数名
     * @param val 参数值
     * @return 带参数的url
     */
    public static String urlWithParam(String url, String key, float val) {
        return urlWithParam(url, key, String.valueOf(val));
    }

    /**
     * Same fallback rules as the float overload; a value like "1.5" fails parseInt and returns
     * def.
     */
    public static int getQueryParameter(Uri uri, String key, int def) {
        try {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                return Integer.parseInt(value);
            }
        } catch (Exception e) {

        }
        return def;
    }

    /**
     * 拼接url
     *
     * @param url   url
     * @param key   参数名
     * @param value 参数值
     * @return 带参数的url
     */
    public static String urlWithParam(String url, String key, String value) {
        // An empty key or value returns the url as given. A null url throws at indexOf().
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        int hashIndex = url.indexOf('#');
        String fragment = hashIndex >= 0 ? url.substring(hashIndex) : "";
        String base = hashIndex >= 0 ? url.substring(0, hashIndex) : url;
        StringBuilder urlBuilder = new StringBuilder(2048);
        urlBuilder.append(base);
        if (!base.contains("?")) {
            urlBuilder.append("?");
        } else {
            urlBuilder.append("&");
        }
        try {
            urlBuilder.append(URLEncoder.encode(key, "UTF-8"))
                    .append("=")
                    .append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlBuilder.append(fragment);
        return urlBuilder.toString();
    }

    /**
     * Values outside long range make parseLong throw, and def is returned.
     */
    public static long getQueryParameter(Uri uri, String key, long def) {
        try {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {

        }
        return def;
    }

    /**
     * An empty value is returned as it is. def is used only for a missing key or a thrown
     * exception.
     */
    public static String getQueryParameter(Uri uri, String key, String def) {
        try {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {

        }
        return def;
    }

    public static String getSecondLevelDomain(String urlStr) {
        if (urlStr == null) {
            return null;
        }
        if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
            return null;
        }
        try {
            return getSecondLevelDomain(new URI(urlStr));
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
