/*
 * Compares URLs and derives domain names. isSameUrl decodes and parses both strings, then compares
 * their ref, query, protocol, path minus a trailing slash, effective port and host.
 * getDomainSuffixes and getRootDomain split a host on dots and return a host matching IP_PATTERN
 * as is.
 */
package com.fenreria.sdk;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * Second-level labels that getRootDomain steps past, so "example.com.cn" gives
     * ".example.com.cn" rather than ".com.cn".
     */
    public static final Set<String> GENERIC_TLDS = new HashSet<>(Arrays.asList("com",
            "org",
            "net",
            "edu",
            "gov",
            "mil",
            "aero",
            "biz",
            "coop",
            "info",
            "museum",
            "name",
            "pro"));
    public static Pattern IP_PATTERN = Pattern.compile("(\\d{1,3}\\.){3}(\\d{1,3})");

    public static boolean isSameUrl(String url1, String url2) {
        if (equalsNullable(url1, url2)) {
            return true;
        }

        if(url1 == null || url2 == null){
            return false;
        }

        try {
            // A malformed escape makes decode throw, and the catch then keeps the raw string.
            url1 = URLDecoder.decode(url1);
        } catch (Exception e) {
        }

        URL u1;
        try {
            // A string with no scheme, such as "example.com/a", fails to parse, and the result is
            // false.
            u1 = new URL(url1);
        } catch (MalformedURLException e) {
            return false;
        }
        try {
            url2 = URLDecoder.decode(url2);
        } catch (Exception e) {
        }

        URL u2;
        try {
            u2 = new URL(url2);
        } catch (MalformedURLException e) {
            return false;
        }

        return equalsNullable(u1.getRef(), u2.getRef())
                && equalsNullable(u1.getQuery(), u2.getQuery())
                && (u1.getProtocol() == u2.getProtocol() || u1.getProtocol() != null && u1.getProtocol().equalsIgnoreCase(u2.getProtocol()))
                && Objects.equals(stripTrailingSlash(u1.getPath()), stripTrailingSlash(u2.getPath()))
                && (u1.getPort() != -1 ? u1.getPort() : u1.getDefaultPort()) == (u2.getPort() != -1 ? u2.getPort() : u2.getDefaultPort())
                && (u1.getHost() != null && u2.getHost() != null ? u1.getHost().equalsIgnoreCase(u2.getHost()) : u1.getHost() == null && u2.getHost() == null);
    }

    public static boolean equalsNullable(String str1, String str2) {
        // Null and "" count as equal because the last clause holds when both lengths sum to zero.
        // Otherwise the match is case-sensitive.
        return (str1 == str2) || (str1 != null && str1.equals(str2)) || (str1 != null ? str1.length() : 0) + (str2 != null ? str2.length() : 0) == 0;
    }

    public static String stripQuery(String url) {
        if (url == null) return null;
        int index = url.indexOf("?");
        // The check is index > 0, so a string that starts with "?" comes back whole.
        if (index > 0) {
            return url.substring(0, index);
        }

        return url;
    }

    public static String stripTrailingSlash(String url) {
        if (url == null) return null;
        int index = url.lastIndexOf("/");
        // Only one final slash is removed: "/a//" becomes "/a/", and "/" becomes an empty string.
        if (index >= 0 && index == url.length() - 1) {
            return url.substring(0, url.lastIndexOf("/"));
        }
        return url;
    }

    public static String[] getDomainSuffixes(URL url) {
        String host = url.getHost();

        if (IP_PATTERN.matcher(host).matches()) {
            return new String[]{host};
        }

        String[] domainLevels = host.split("\\.");
        List<String> l = new ArrayList<>();
        for (int i = 0; i < domainLevels.length; i++) {
            if (i == 0 && "www".equals(domainLevels[i])) continue;
            StringBuilder suffix = new StringBuilder();
            for (int j = i; j < domainLevels.length; j++) {
                suffix.append(".");
                suffix.append(domainLevels[j]);
            }
            l.add(suffix.toString());
        }

        return l.toArray(new String[l.size()]);
    }

    public static String getRootDomain(URI url) {
        String host = url.getHost();
        if (IP_PATTERN.matcher(host).matches()) {
            return host;
        }

        String[] levels = host.split("\\.");
        // A one-label host such as "localhost" gives ".localhost".
        if (levels.length < 2) return "." + host;
        String domain = levels[levels.length - 1];
        domain = "." + domain;
        for (int i = levels.length - 2; i >= 0; i--) {
            String level = levels[i];
            domain = "." + level + domain;
            if (!GENERIC_TLDS.contains(level)) {
                return domain;
            }
        }
        return "." + host;
    }
}
