/*
 * Picks a browser package that can serve Custom Tabs, binds to its service and opens URLs in a
 * tab. The constructor chooses the package and caches it in the static
 * AppSchedulers.customTabsPackage, then binds with this object as the listener. Later, onConnected
 * and onDisconnected set or clear client, and openUrl reads client to decide whether to create a
 * session. getInstance keeps one shared instance, so the choice and the binding normally happen
 * once per process.
 */
package com.xb.xb_offerwall.chormetabs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.fenreria.sdk.AppSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabsHelper implements CustomTabsConnectionListener{
    public static volatile CustomTabsHelper instance;
    public CustomTabsClient client;
    public CustomTabsSession session;
    public String packageName;
    public CustomTabsServiceConnection connection;

    public CustomTabsHelper(Context context) {

        // The search runs only while the cached package is null, so on a device with no usable
        // browser it is repeated each time this constructor runs.
        if (AppSchedulers.customTabsPackage == null) {
            // 获取默认浏览器包名
            PackageManager pm = context.getPackageManager();
            // Any http URL works as a probe: resolveActivity gives the default handler, and
            // queryIntentActivities lists every app that can view web links.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
            ResolveInfo defaultResolveInfo = pm.resolveActivity(intent, 0);
            String defaultBrowserPackageName = null;
            if (defaultResolveInfo != null) {
                defaultBrowserPackageName = defaultResolveInfo.activityInfo.packageName;
            }

            // 获取支持 Custom Tabs 的浏览器列表
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            ArrayList<String> packageNames = new ArrayList<>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                Intent serviceIntent = new Intent();
                // A candidate counts only if its own package also exports the Custom Tabs service;
                // apps that merely view links are dropped here.
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
                ResolveInfo serviceResolveInfo = pm.resolveService(serviceIntent, 0);
                if (serviceResolveInfo != null) {
                    packageNames.add(resolveInfo.activityInfo.packageName);
                }
            }

            // 如果没有支持 Custom Tabs 的浏览器，设为 null
            if (packageNames.isEmpty()) {
                AppSchedulers.customTabsPackage = null;
            } else if (packageNames.size() == 1) {
                // 如果只有一个支持 Custom Tabs 的浏览器，使用该浏览器的包名
                AppSchedulers.customTabsPackage = packageNames.get(0);
            } else {
                // 如果有多个，首先查找默认的。如果没有可用的默认值，则按 Chrome 各版本顺序选择
                boolean hasSpecifiedDefaultBrowser = false;
                boolean defaultBrowserChosen = false;
                // With two or more candidates, the default browser is used unless some resolving
                // activity's filter declares both data authorities and data paths; the loop stops
                // at the first such filter. A RuntimeException from the query is ignored and
                // leaves the flag false.
                if (!TextUtils.isEmpty(defaultBrowserPackageName)) {
                    try {
                        List<ResolveInfo> filterList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

                        if (filterList != null && filterList.size() != 0) {
                            for (ResolveInfo info : filterList) {
                                IntentFilter filter = info.filter;
                                if (filter == null) {
                                    continue;
                                }
                                if (filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0 && info.activityInfo != null) {
                                    hasSpecifiedDefaultBrowser = true;
                                    break;
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                    }
                    if (!hasSpecifiedDefaultBrowser) {
                        if (packageNames.contains(defaultBrowserPackageName)) {
                            AppSchedulers.customTabsPackage= defaultBrowserPackageName;
                            defaultBrowserChosen = true;
                        }
                    }
                }
                // This is the fallback when the default was not chosen: the four package names are
                // tried in this order. If none of them is a candidate, the cached package stays
                // null and no service is bound.
                if (!defaultBrowserChosen) {
                    if (packageNames.contains("com.android.chrome")) {
                        AppSchedulers.customTabsPackage="com.android.chrome";
                    } else if (packageNames.contains("com.chrome.beta")) {
                        AppSchedulers.customTabsPackage="com.chrome.beta";
                    } else if (packageNames.contains("com.chrome.dev")) {
                        AppSchedulers.customTabsPackage="com.chrome.dev";
                    } else if (packageNames.contains("com.google.android.apps.chrome")) {
                        AppSchedulers.customTabsPackage="com.google.android.apps.chrome";
                    }
                }
            }
        }
        packageName = AppSchedulers.customTabsPackage;
        if (client == null) {
            if (!TextUtils.isEmpty(packageName)) {
                connection = new CustomTabsConnectionImpl(this);
                // Binding uses the application context, so the binding is not tied to the lifetime
                // of the caller's context. The client arrives asynchronously through onConnected,
                // so it is still null right after this call.
                boolean isCustomTabsBindSuccess = CustomTabsClient.bindCustomTabsService(context.getApplicationContext(), packageName, connection);
                // A failed bind clears connection; client then stays null and openUrl launches
                // tabs without a session.
                if (!isCustomTabsBindSuccess) {
                    connection = null;
                }
            }
        }
    }

    /**
     * Double-checked locking on the volatile instance. Once the instance exists, the context
     * passed by later callers is ignored.
     */
    public static CustomTabsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomTabsHelper.class) {
                if (instance == null) {
                    instance = new CustomTabsHelper(context);
                }
            }
        }
        return instance;
    }

    public void openUrl(Context context, String url) {
        try {
            // While the service is not connected, session is reset to null. Once connected, one
            // session is created and then reused for later URLs.
            if (client == null)
                session = null;
            else if (session == null) {
                session = client.newSession(new SessionCallback());
                new WeakReference<>(session);
            }
            // The builder accepts a null session, which gives a plain tab not tied to the
            // warmed-up service.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session)
                    .build();
            customTabsIntent.launchUrl(context, Uri.parse(url.trim()));
        } catch (ActivityNotFoundException e) {
            // Only a missing activity for the intent is caught and reported by a toast; other
            // exceptions from parsing or launching propagate to the caller.
            Toast.makeText(context, "Sorry, we couldn't find any browser app", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onDisconnected() {
        // session is left as is here; openUrl clears it on its next call because client is now
        // null.
        client = null;

    }

    @Override
    public void onConnected(CustomTabsClient client) {
        this.client = client;
        if (client != null) {
            // warmup asks the browser to prepare itself ahead of the first launch, passing zero as
            // the flags argument.
            client.warmup(0L);
        }
    }

    public static class SessionCallback extends CustomTabsCallback {
        private SessionCallback() {
        }

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            CustomTabsHelper current = instance;
        }
    }

}
