/*
 * Static helpers that check whether a package is installed, read a file's owner execute bit by
 * running ls -l, turn a URL into an Intent, and classify the active network as a small integer
 * code. The methods share no state and can be called in any order. Expected failures come back as
 * false, null or 0 rather than as exceptions.
 */
package com.xb.xb_offerwall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.xb.xb_offerwall.WebActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 内部工具类
 */
public class SystemUtils {

    /**
     * 判断是否安装了app
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Stays null when the lookup throws NameNotFoundException, so an unknown package gives
        // false instead of an exception.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

    /**
     * 通过 ls -l 检测文件所有者权限位是否为可执行（x 或 s）
     */
    public static boolean isOwnerExecutable(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            // Only the first line of output is read, which for a single file is its permission
            // listing.
            String result = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            // Index 3 of the mode string is the owner execute slot. For example, "-rwsr-xr-x" has
            // 's' (setuid with execute) and gives true, while "-rw-r--r--" has '-' and gives
            // false. Missing or too-short output gives false.
            return result != null
                    && result.length() >= 4
                    && (result.charAt(3) == 's' || result.charAt(3) == 'x');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The child process is destroyed on every path, including after an IOException, so
                // no ls process is left running.
                process.destroy();
            }
        }
        return false;
    }

    /**
     * 解析意图
     */
    public static Intent resolveIntent(Context context, String url) {
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // http and https URLs open inside the app's WebActivity, and everything else is handed to
        // the system.
        if (!URLUtil.isNetworkUrl(url)) {
            if (!url.startsWith("intent://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and the selector drops any explicit target named in
                    // the URI. The intent then resolves only by its action, its data and the added
                    // BROWSABLE category.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (context.getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return intent;
        }
        return WebActivity.createIntent(context, url);
    }

    /**
     * 网络类型：0 无网络或其他，2 WIFI，3 非漫游的UMTS，4 其他移动网络
     */
    public static int getNetworkType(Context context) {
        // Stays 0 with no active network, with a network that is neither Wi-Fi nor mobile, or when
        // TelephonyManager is unavailable.
        int networkType = 0;

        NetworkInfo networkInfo = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE        ))
                .getActiveNetworkInfo();

        if (networkInfo == null) {
            return networkType;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = 2;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int type = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return networkType;
            }
            // Only non-roaming UMTS gives 3. For example, LTE gives 4, and roaming UMTS also gives
            // 4.
            networkType = (type == TelephonyManager.NETWORK_TYPE_UMTS && !telephonyManager.isNetworkRoaming()) ? 3 : 4;
        }

        return networkType;
    }
}
