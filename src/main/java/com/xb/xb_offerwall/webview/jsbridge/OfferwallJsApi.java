/*
 * Implements the page-callable offerwall actions: a native dialog or toast, installed-app checks,
 * opening an app, returning the SDK request body and preloading a link. Each handler takes the
 * JsRequestData built by JsParser, reads its params, and most reply through the request's JsCall2
 * with a success JsResult. Required params are read without checks, so a missing one throws out of
 * the handler; only requestLink catches everything.
 */
package com.xb.xb_offerwall.webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xb.xb_offerwall.OfferwallSdk;
import com.xb.xb_offerwall.utils.SystemUtils;
import com.xb.xb_offerwall.webview.WebViewPool;

import java.lang.ref.WeakReference;

public class OfferwallJsApi {

    /**
     * Read only by openOfferwallApp; the other handlers use the activity carried by the request.
     */
    public Activity activity;

    public OfferwallJsApi(Activity activity) {
        this.activity = activity;
    }

    @JsMethod(name = "alert")
    public void alert(JsRequestData request) {
        final JsCall2 jsCall = request.jsCall;
        Activity activity = request.activity;
        // With no activity there is no dialog and no reply, so the page's callback never runs.
        if (activity == null) {
            return;
        }
        JsonObject params = request.params;
        String title = null;

        if (params.has("title")) {
            title = params.get("title").getAsString();
        }
        String message = null;
        if (params.has("message")) {
            message = params.get("message").getAsString();
        }
        String button1 = null;
        if (params.has("button1")) {
            button1 = params.get("button1").getAsString();
        }
        String button2 = null;
        if (params.has("button2")) {
            button2 = params.get("button2").getAsString();
        }
        String button3 = null;
        if (params.has("button3")) {
            button3 = params.get("button3").getAsString();
        }
        boolean cancelable = true;
        if (params.has("cancelable")) {
            cancelable = params.get("cancelable").getAsBoolean();
        }

        // which is the DialogInterface button constant: -1 for button1 (positive), -2 for button2
        // (negative), -3 for button3 (neutral).
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JsonObject jsonObj2 = new JsonObject();
                jsonObj2.addProperty("clicked", which);
                JsResult result = JsResult.success(jsonObj2);
                jsCall.sendResponse(result);
                ((WeakReference) jsCall.viewRef).clear();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(button1)) {
            builder.setPositiveButton(button1, dialogListener);
        }
        if (!TextUtils.isEmpty(button2)) {
            builder.setNegativeButton(button2, dialogListener);
        }
        if (!TextUtils.isEmpty(button3)) {
            builder.setNeutralButton(button3, dialogListener);
        }
        builder.setCancelable(cancelable);

        // Runs on every dismissal, including a cancel, and reports clicked 0 for no button. After
        // a button click, onClick has already cleared the view reference, so this second reply
        // finds no view and is dropped.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                JsonObject jsonObj2 = new JsonObject();
                jsonObj2.addProperty("clicked", 0);
                JsResult result2 = JsResult.success(jsonObj2);
                jsCall.sendResponse(result2);
            }
        });

        builder.show();
    }

    @JsMethod(name = "getAppsInstalled")
    public void getAppsInstalled(JsRequestData request) {
        JsonObject parmas = request.params;
        JsonArray pkgArray = parmas.get("apps").getAsJsonArray();

        // The context comes from the WebView, so this handler does not depend on request.activity.
        Context context = request.webView.getContext();

        JsonArray resultArray = new JsonArray();
        // Each entry needs pkg_name and dplink strings, or the handler throws without replying.
        // Order is kept, so [{pkg_name:a, dplink:x}] yields apps [{pkg_name:a, dplink:x,
        // installed:true or false}].
        for (int i = 0; i < pkgArray.size(); i++) {
            JsonObject appInfo = pkgArray.get(i).getAsJsonObject();
            String pkg = appInfo.get("pkg_name").getAsString();
            String dplink = appInfo.get("dplink").getAsString();
            boolean isInstalled = SystemUtils.isPackageInstalled(context, pkg);

            JsonObject result = new JsonObject();
            result.addProperty("pkg_name", pkg);
            result.addProperty("dplink", dplink);
            result.addProperty("installed", isInstalled);
            resultArray.add(result);
        }

        JsonObject params = new JsonObject();
        params.add("apps", resultArray);

        JsResult jsResult = JsResult.success(params);
        request.jsCall.sendResponse(jsResult);
    }

    @JsMethod(name = "openOfferwallApp")
    public void openOfferwallApp(JsRequestData request) {
        if (activity == null) {
            return;
        }
        JsonObject params = request.params;
        int xb_offer_id = params.get("xb_offer_id").getAsInt();
        String pkg_name = "";
        if (params.has("pkg_name")) {
            pkg_name = params.get("pkg_name").getAsString();
        }
        String dplink = "";
        if (params.has("dplink")) {
            dplink = params.get("dplink").getAsString();
        }

        Context context = activity;

        // Prefer the deep link; fall back to launching the package
        boolean result = true;
        // A non-empty dplink is tried first, even when pkg_name is also given. If no app handles
        // the link, startActivity throws and result becomes false, and the package is not tried.
        if (!TextUtils.isEmpty(dplink)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dplink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }
        } else if (!TextUtils.isEmpty(pkg_name)) {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pkg_name);
            // A null launch intent, meaning the package is not installed or has no launcher
            // activity, is reported as false.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        // The reply's ret is 0 either way; whether the launch worked is carried only in the result
        // boolean.
        JsonObject resultData = new JsonObject();
        resultData.addProperty("result", result);
        JsResult jsResult = JsResult.success(resultData);
        request.jsCall.sendResponse(jsResult);
    }

    @JsMethod(name = "toast")
    public void toast(JsRequestData request) {
        JsonObject params = request.params;
        // A missing text throws before any toast or reply; on success the reply has empty params.
        String text = params.get("text").getAsString();
        Toast.makeText(request.activity, text, Toast.LENGTH_SHORT).show();
        JsonObject resultData = new JsonObject();
        JsResult result = JsResult.success(resultData);
        request.jsCall.sendResponse(result);
    }

    @JsMethod(name = "reportConfig")
    public void reportConfig(JsRequestData request) {
        JsResult result = JsResult.success(OfferwallSdk.getInstance().requestBody);
        request.jsCall.sendResponse(result);
    }

    @JsMethod(name = "requestLink")
    public void requestLink(JsRequestData request) {
        try {
            // No reply is ever sent, and failures are only logged, so the page cannot tell whether
            // preloading happened.
            String url = request.params.get("link").getAsString();
            WebViewPool.INSTANCE.preload(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
