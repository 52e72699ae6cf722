/*
 * Keeps bit flags per domain and looks them up for a URL. getFlags checks each domain suffix of
 * the URL against two maps and returns the first positive OR of their values. addFlags merges new
 * bits with those found and stores them under the URL's root domain. getInstance creates one
 * shared instance on its first call.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

public class UrlFlagCache {
    public static UrlFlagCache instance;
    public final Hashtable<String, Long> syncUrlFlags = new Hashtable<>();
    public final Map<String, Long> urlFlags = new HashMap<>();

    public UrlFlagCache() {
    }

    public static UrlFlagCache getInstance() {
        if (instance == null) {
            instance = new UrlFlagCache();
        }
        return instance;
    }

    /**
     * Malformed URLs, and URLs whose suffixes carry no positive combined value, give 0.
     */
    public long getFlags(String url) {
        String[] domainSuffixes = null;
        try {
            domainSuffixes = UrlUtils.getDomainSuffixes(new URL(url));
            for (String domainSuffix : domainSuffixes) {
                long flags = 0;
                if (this.syncUrlFlags.containsKey(domainSuffix)) {
                    flags = 0 | this.syncUrlFlags.get(domainSuffix).longValue();
                }
                if (this.urlFlags.containsKey(domainSuffix)) {
                    flags |= this.urlFlags.get(domainSuffix).longValue();
                }
                if (flags > 0) {
                    return flags;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Arrays.toString(domainSuffixes);
        return 0;
    }

    /**
     * Flags already found for the URL are kept: with 1 found and flags 4, the root domain gets 5.
     * Only http and https URLs whose root domain can be found are stored, and only in urlFlags.
     */
    public void addFlags(String url, long flags) {
        if (!TextUtils.isEmpty(url)) {
            long flags2 = getFlags(url) | flags;
            String domain = null;
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                try {
                    domain = UrlUtils.getRootDomain(new URI(url));
                } catch (URISyntaxException e) {
                }
            }
            if (domain != null) {
                this.urlFlags.put(domain, Long.valueOf(flags2));
                Objects.toString(this.urlFlags);
            }
        }
    }
}
