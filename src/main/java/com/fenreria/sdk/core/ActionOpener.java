package com.fenreria.sdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.fenreria.mediation.max.R;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.CustomTabsManager;
import com.fenreria.sdk.core.activity.WebViewActivity;

import java.util.List;

public class ActionOpener {

    public static boolean openUrl(Context context, String link, boolean trusted1) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (context == null) {
            return false;
        }
        String target = link;
        Intent intent = null;
        if (!TextUtils.isEmpty(target)) {
            if (target.startsWith("intent://")) {
                try {
                    intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    List<ResolveInfo> list =
                            context.getPackageManager().queryIntentActivities(intent, 0);
                    // An empty query result, like a parse exception, nulls the intent so the
                    // method returns false.
                    boolean installed = list.size() > 0;
                    if (!installed) {
                        intent = null;
                    }
                } catch (Exception e) {
                    intent = null;
                    e.printStackTrace();
                }
            } else {
                // Other schemes get a plain view intent with no resolution check; startActivity
                // decides.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            }
        }

        if (intent == null) {
            return false;
        }
        if (trusted1 && (URLUtil.isHttpUrl(target) || URLUtil.isHttpsUrl(target))) {
            List<ResolveInfo> list =
                    context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean hasMore = list.size() > 1;
            if (hasMore) {
                CustomTabsManager cct = CustomTabsManager.getInstance(context);
                cct.launchCustomTab(context, target);
                return true;
            }
        }
        return startActivity(context, intent);
    }

    /**
     * Type 0 sends http(s) links straight to a custom tab and other schemes to openUrl. Type 1
     * opens the link in WebViewActivity marked untrusted. Type 2 opens marketUrl pinned to the
     * Play Store package. Any other value falls back to openUrl.
     */
    public static boolean openByType(Context context, String clickUrl, String marketUrl, int type) {
        if (type == 0) {
            if (URLUtil.isHttpUrl(clickUrl) || URLUtil.isHttpsUrl(clickUrl)) {
                CustomTabsManager cct = CustomTabsManager.getInstance(context);
                cct.launchCustomTab(context, clickUrl);
                return true;
            }

            return openUrl(context, clickUrl, false);
        }
        if (type == 2) {
            return openInStore(context,
                    "com.android.vending",
                    marketUrl);
        }
        if (type == 1) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("link", clickUrl);
            intent.putExtra("trusted", false);
            return startActivity(context, intent);
        }
        return openUrl(context, clickUrl, false);
    }

    /**
     * Returns without launching when the context, the ad object or its link is missing; the launch
     * result is dropped.
     */
    public static void openClickAction(Context context, AdvertData advertData) {
        advertData.toString();
        if (context == null) {
            return;
        }
        if (advertData.adObject == null
                || advertData.adObject.getLink() == null) {
            return;
        }
        AdObject.AdLink link = advertData.adObject.getLink();
        openByType(context, link.getUrl(), link.getMarketUrl(), link.getOpenType());
    }

    /**
     * useTitleTag makes the web view fullscreen with its title bar hidden; offlineHtml is passed
     * as an extra either way.
     */
    public static void openInWebView(Context context, String link, boolean useTitleTag, boolean offlineHtml) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("trusted", false);
        if (useTitleTag) {
            intent.putExtra("fullscreen", true);
            intent.putExtra("show_titlebar", false);
        }
        intent.putExtra("offline_html", offlineHtml);
        startActivity(context, intent);
    }

    /**
     * A non-empty packageName pins the intent to that app. When the start fails, a short
     * not-installed toast is shown and false returned.
     */
    public static boolean openInStore(Context context, String packageName, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        boolean result = startActivity(context, intent);
        if (!result) {
            Toast.makeText(context, R.string.fenreria_app_no_install_tips, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Starts the intent, in a new task when the context is no activity; false when nothing can
     * take it.
     */
    public static boolean startActivity(Context context, Intent intent) {
        // A non-activity context, such as the application, needs the new-task flag to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
