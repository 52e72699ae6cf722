/*
 * Picks a browser package that offers the Custom Tabs service, binds to it, and uses the resulting
 * client to warm up, prefetch and open URLs in a custom tab. A single shared instance is created
 * lazily, and its constructor runs initBrowser, which caches the chosen package in
 * BrowserPackage.packageName and starts the binding. onServiceConnected and onServiceDisconnected
 * keep client and warmedUp current, and ensureSession builds one session per connected client.
 * Until the service connects, mayLaunchUrl only retries the setup, and launchCustomTab opens the
 * URL without a session.
 */
package com.fenreria.sdk;

import android.app.Activity;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabsManager implements CustomTabsServiceListener {
    /**
     * Created by the first getInstance call; later calls ignore their context and return the same
     * object.
     */
    public static CustomTabsManager instance;

    public Uri uri;
    public CustomTabsServiceConnection connection;
    public CustomTabsClient client;
    public CustomTabsSession session;
    public String packageName;
    /**
     * True only when the connected client's warmup call succeeded, and mayLaunchUrl requires it.
     */
    public boolean warmedUp;

    public static CustomTabsManager getInstance(Context context) {
        CustomTabsManager instance2 = instance;
        if (instance2 == null) {
            instance = new CustomTabsManager(context);
        }
        return instance;
    }

    /**
     * Returns null while no client is connected. Otherwise it reuses the session until
     * onServiceDisconnected clears it, so repeated calls share one session.
     */
    public final CustomTabsSession ensureSession() {
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(new SessionCallback());
            new WeakReference<>(session);
        }
        return session;
    }

    // Whether some activity handles the intent for specific hosts and paths rather than as a generic browser.
    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        // Returns true at the first handler whose filter names both a data authority and a data
        // path; an exception from the query counts as false.
        try {
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.GET_RESOLVED_FILTER);
            if (handlers == null || handlers.size() == 0) {
                return false;
            }
            for (ResolveInfo resolveInfo : handlers) {
                IntentFilter filter = resolveInfo.filter;
                if (filter == null || filter.countDataAuthorities() == 0
                        || filter.countDataPaths() == 0 || resolveInfo.activityInfo == null) {
                    continue;
                }
                return true;
            }
        } catch (RuntimeException e) {
        }
        return false;
    }

    public final void initBrowser(Context context) {
        // A package cached by an earlier call skips the whole resolution below.
        String pn = BrowserPackage.packageName;
        if (pn == null) {
            PackageManager pm = context.getPackageManager();
            // A generic web URL finds both the default view handler and every browser-capable
            // activity.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo defaultviewHandlerInfo = pm.resolveActivity(intent, 0);
            String defaultViewHandlerPackageName = null;
            if (defaultviewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultviewHandlerInfo.activityInfo.packageName;
            }


            List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(intent, 0);
            List<String> packagesSupportingCustomTabs = new ArrayList<>();
            for (ResolveInfo info : resolvedActivityList) {
                Intent serviceIntent = new Intent();
                // A package counts as a candidate only when it also exports the Custom Tabs
                // service action.
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName);
                }
            }


            // Now packagesSupportingCustomTabs contains all the packages that support
            // Custom Tabs.
            if (packagesSupportingCustomTabs.isEmpty()) {
                BrowserPackage.packageName = null;
            } else if (packagesSupportingCustomTabs.size() == 1) {
                BrowserPackage.packageName = packagesSupportingCustomTabs.get(0);
            } else {
                // With several candidates, the default handler wins when it exists, supports
                // Custom Tabs and no activity claims the URL with specific hosts and paths.
                // Otherwise the fixed package names below are tried in order. For example, if
                // candidates A and B both qualify and A is the default handler, A is chosen.
                if (!(TextUtils.isEmpty(defaultViewHandlerPackageName) || hasSpecializedHandlerIntents(context, intent)) && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                    BrowserPackage.packageName = defaultViewHandlerPackageName;
                } else {
                    if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                        BrowserPackage.packageName = "com.android.chrome";
                    } else {
                        if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                            BrowserPackage.packageName = "com.chrome.beta";
                        } else {
                            if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                                BrowserPackage.packageName = "com.chrome.dev";
                            } else {
                                if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                                    BrowserPackage.packageName = "com.google.android.apps.chrome";
                                }
                            }
                        }
                    }
                }
            }
            pn = BrowserPackage.packageName;
            // Can be null when no browser supports Custom Tabs, or when several do
            // and neither the default browser nor a Chrome build can be used.
        }
        packageName = pn;
        String pkg = packageName;
        // This prevents rebinding while a client is connected or a binding is already held. When no
        // package was found, there is nothing to bind to.
        if (client != null || connection != null || TextUtils.isEmpty(pkg))
            return;
        // The connection receives this manager as its CustomTabsServiceListener.
        connection = new CustomTabsConnection(this);
        // Binding through the application context keeps the service connection from holding an
        // activity.
        Context context2 = context.getApplicationContext();
        if (!CustomTabsClient.bindCustomTabsService(context2, packageName, connection)) {
            // Clearing a failed connection lets a later initBrowser call retry the bind.
            connection = null;
        }
    }

    public void mayLaunchUrl(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        // Before the service connects, or when warmup failed, the URL hint is dropped and only the
        // setup is retried.
        if (client == null || !warmedUp) {
            initBrowser(context);
            return;
        }
        uri = Uri.parse(url.trim());
        CustomTabsSession session = ensureSession();
        if (client != null && session != null) {
            final List<Bundle> otherLikelyBundles = null;
            // No alternative URLs are given, so only uri is hinted.
            session.mayLaunchUrl(uri, null, otherLikelyBundles);
        }
    }


    public CustomTabsManager(Context context) {
        initBrowser(context);
    }

    @Override
    public void onServiceDisconnected() {
        // Clearing client and session makes a new session be created once the service reconnects.
        this.client = null;
        this.session = null;
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        // The boolean result of warmup(0L) gates mayLaunchUrl.
        this.client = client;
        if (client != null)
            this.warmedUp = client.warmup(0L);
    }

    public void launchCustomTab(Context context, String url) {
        try {
            // The session may be null, in which case the tab opens without being tied to a
            // session.
            CustomTabsSession session = ensureSession();
            CustomTabsIntent intent = new CustomTabsIntent.Builder(session).build();
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity))
                intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.launchUrl(context, Uri.parse(url.trim()));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the view intent, a short toast is shown instead of the
            // exception propagating.
            Toast.makeText(context, "Sorry, we couldn't find any browser app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives navigation events for sessions created by ensureSession and ignores them.
     */
    public static class SessionCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
        }
    }
}
