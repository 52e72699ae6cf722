/*
 * Builds the stats upload endpoint from the easy-log settings in the SDK's ad config. When the
 * domain table has a custom domain, it replaces the configured host. Null comes back if the config
 * or its log info is missing, if scheme, host, path or secret is empty, or if the joined text is
 * not a valid URL. When a raw URL is given, a sign parameter is appended: the lowercase hex MD5 of
 * the raw URL followed by the secret.
 */
package com.fenreria.sdk.core;

import android.text.TextUtils;

import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.StatsReporter;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public class SessionSignedUrlBuilder implements StatsReporter.SignedUrlBuilder {
    public final FenreriaSdk owner;

    public SessionSignedUrlBuilder(FenreriaSdk sdk) {
        owner = sdk;
    }

    @Override
    public String buildSignedUrl(String rawUrl) {
        AdConfig adConfig = owner.adConfig;
        if (adConfig == null || adConfig.getEasyLogInfo() == null) {
            return null;
        }

        String protocol = adConfig.getEasyLogInfo().getScheme();
        String host = adConfig.getEasyLogInfo().getHost();
        String file = adConfig.getEasyLogInfo().getPath();
        String secret = adConfig.getEasyLogInfo().getSecret();

        Objects.requireNonNull(DomainResolver.Holder.INSTANCE);
        String customDomain = DomainResolver.domainMap.getCustomDomain();
        if (customDomain != null) {
            host = customDomain;
        }

        if (TextUtils.isEmpty(protocol) || TextUtils.isEmpty(host)
                || TextUtils.isEmpty(file) || TextUtils.isEmpty(secret)) {
            return null;
        }

        String endpoint = null;
        try {
            // Joined as text, so a host may carry its port ("127.0.0.1:8091").
            endpoint = new URL(protocol + "://" + host + file).toString();
        } catch (Exception ex) {
        }
        if (endpoint == null) return null;

        String signedUrl = endpoint;
        // A null rawUrl returns the bare endpoint with no sign parameter.
        if (rawUrl != null) {
            // For example, raw "a" with secret "s" hashes the UTF-8 bytes of "as".
            String plainSign = rawUrl + secret;
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
                try {
                    digest.update(plainSign.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            byte[] md5 = digest.digest();
            StringBuffer sb = new StringBuffer();
            // Each of the 16 digest bytes becomes two hex digits, high nibble first, giving 32
            // characters; a byte 0x0f adds "0f".
            for (int i = 0; i < md5.length; i++) {
                sb.append(Character.forDigit((md5[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(md5[i] & 0xf, 16));
            }
            signedUrl = signedUrl + "?sign=" + sb;
        }
        return signedUrl;
    }
}
