/*
 * Android helpers that report whether a network is active, label the active network's type, and
 * build random alphanumeric strings.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Random;

public class NetworkUtils {
    /**
     * 判断是否有网络
     *
     * @param context context
     * @return true 有网，false 无网
     */
    public static boolean isNetworkAvailable(Context context) {
        // Every null along the way, whether the context, the service or the active network, yields
        // false rather than an exception.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static String getNetworkType(Context context) {
        // 2, 3 and 4 are local codes mapped to labels by the switch below. Any other case returns
        // "": no active network, a type other than wifi or mobile, or mobile without a
        // TelephonyManager.
        int networkType = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            int type = ni.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = 2;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subtype = ni.getSubtype();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // Only UMTS while not roaming gives "3G". Every other mobile subtype, and UMTS
                    // while roaming, gives "2G/4G", so LTE also gets "2G/4G".
                    if (subtype == TelephonyManager.NETWORK_TYPE_UMTS && !tm.isNetworkRoaming())
                        networkType = 3;
                    else
                        networkType = 4;
                }
            }
        }
        switch (networkType) {
            case 2: return "wifi";
            case 3: return "3G";
            case 4: return "2G/4G";
            default: return "";
        }
    }

    /**
     * Builds len characters, each drawn from 62 letters and digits; a len of 0 or below gives "".
     * A new Random is created on every call.
     */
    public static String randomString(int len) {
        Random rand = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // nextInt(62) yields 0 to 61, matching the alphabet's length exactly.
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(rand.nextInt(62)));
        }
        return sb.toString();
    }
}
