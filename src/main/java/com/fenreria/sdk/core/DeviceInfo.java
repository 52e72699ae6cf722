package com.fenreria.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device ids: an installation UUID made on first use and kept in the SDK's preferences, and the
 * advertiser id (empty where no ad-id service answers).
 */
public class DeviceInfo {
    public static class Holder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    public String deviceId;
    public String advertiserId = "";

    public static synchronized String getDeviceUid(Context context) {
        DeviceInfo info = Holder.INSTANCE;
        if (info.deviceId == null) {
            SharedPreferences prefs = context.getSharedPreferences("fenreria_sdk", Context.MODE_PRIVATE);
            String uuid = prefs.getString("INSTALLATION_UUID", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("INSTALLATION_UUID", uuid).apply();
            }
            info.deviceId = uuid;
        }
        return info.deviceId;
    }
}
