/*
 * A singleton filled in two steps. init(Context) reads the app's version name, the screen
 * orientation and the advertiser id. apply(AdConfig) copies the publisher flag, ad unit ids and
 * feature config from the server's config.
 */
package com.fenreria.sdk.core;

import android.content.Context;
import android.os.Build;

import com.fenreria.sdk.AdConfig;
import com.google.gson.JsonElement;

/**
 * Values every request and event carries: versions from the device and the package, the rest from
 * the ad server's config (apply).
 */
public class RemoteConfig {
    public static class Holder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();
    }

    public static RemoteConfig getInstance() {
        return Holder.INSTANCE;
    }

    public String osVersion = Build.VERSION.RELEASE;
    public String appVersion;
    public String clientType;
    public String advertiserId;
    public String countryCode;
    public JsonElement publisherFlag;
    public JsonElement domainFlag;
    public AdConfig.AdUnitIds adUnitIds;
    public AdConfig.FeatureConfig featureConfig;
    public int orientation;

    public void init(Context context) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        orientation = context.getResources().getConfiguration().orientation;
        // Copied once at init, so a value assigned to DeviceInfo's advertiserId later is not seen
        // here.
        advertiserId = DeviceInfo.Holder.INSTANCE.advertiserId;
    }

    public void apply(AdConfig config) {
        publisherFlag = config.getPublisherFlag();
        adUnitIds = config.getStyleWids();
        featureConfig = config.getFeatureConfig();
    }
}
