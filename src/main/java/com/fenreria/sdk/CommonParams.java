/*
 * Builds the common parameter set attached to outgoing requests. The constructor first rewrites
 * the request URL's host if DomainResolver supplies a replacement, then fills a map from the
 * device, the connectivity service, RemoteConfig and the package manager. The filled map is then
 * exported either as a Gson JsonObject or as a flat string map. Values are collected once at
 * construction, so each request that needs fresh values needs a new instance.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.fenreria.sdk.core.DeviceInfo;
import com.fenreria.sdk.core.DomainResolver;
import com.fenreria.sdk.core.RemoteConfig;
import com.fenreria.sdk.core.FenreriaSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonParams {

    /**
     * Mixed-type values keyed by parameter name; the two export methods convert them differently.
     */
    public final Map<String, Object> params;
    public final String url;

    public CommonParams(String url) {
        this.params = new HashMap<>();
        if (url != null) {
            String replaceDomain = DomainResolver.Holder.INSTANCE.resolveDomain(url);
            if (replaceDomain != null) {
                try {
                    URL requestUrl = new URL(url);
                    url = url.replaceFirst(requestUrl.getHost(), replaceDomain);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        this.url = url;
        FenreriaSdk env = FenreriaSdk.Holder.INSTANCE;

        // Stays -1 when there is no context, no connectivity service or no active network;
        // otherwise it holds ConnectivityManager's type constant.
        int networkType = -1;
        Context context = env.context;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    networkType = networkInfo.getType();
                }
            }
        }
        this.params.put("network", networkType);
        this.params.put("manufacturer", Build.MANUFACTURER);
        this.params.put("device_model", Build.MODEL);
        // Wall-clock milliseconds at construction, not at send time.
        this.params.put("utc", System.currentTimeMillis());

        RemoteConfig config = RemoteConfig.Holder.INSTANCE;
        // The app version is sent under two keys, so both must be kept in step.
        this.params.put("version", config.appVersion);
        this.params.put("app_ver", config.appVersion);
        this.params.put("client", config.clientType);
        this.params.put("os_ver", config.osVersion);

        // Fixed literals, identical for every instance.
        this.params.put("flavor", "adflysdk");
        this.params.put("product", "adflysdk");
        this.params.put("advertiser_id", config.advertiserId);
        this.params.put("platform", "android");
        if (context != null) {
            this.params.put("uid", DeviceInfo.getDeviceUid(context));
            // A failed package lookup is swallowed, so the "appversion" key is then absent rather
            // than null.
            String appVersion = null;
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
            if (appVersion != null) {
                this.params.put("appversion", appVersion);
            }
        }
        // Optional values are added only when set, so consumers must treat these keys as possibly
        // missing.
        if (config.publisherFlag != null) {
            this.params.put("publisher_flag", config.publisherFlag);
        }
        if (config.countryCode != null) {
            this.params.put("country_code", config.countryCode);
        }
    }

    /**
     * Copies only String, Character, Boolean, Number and JsonElement values. A null value or any
     * other type is skipped without error.
     */
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            if (entry.getValue() instanceof String) {
                object.addProperty(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Character) {
                object.addProperty(entry.getKey(), (Character) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                object.addProperty(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Number) {
                object.addProperty(entry.getKey(), (Number) entry.getValue());
            } else if (entry.getValue() instanceof JsonElement) {
                object.add(entry.getKey(), (JsonElement) entry.getValue());
            }
        }
        return object;
    }

    /**
     * Converts each non-null value with toString, so network -1 becomes "-1" and null entries are
     * dropped.
     */
    public Map<String, String> toStringMap() {
        Map<String, String> map = new HashMap<>();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return map;
    }
}
