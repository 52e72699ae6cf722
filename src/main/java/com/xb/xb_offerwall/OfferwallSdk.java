/*
 * Holds one process-wide set of offerwall settings. init records the caller's identity, builds a
 * JSON body of those ids plus device context, and posts it to the init endpoint of host. The reply
 * fills link, domain and innerContext, which stay empty or null until a reply with code 0 arrives,
 * so readers of these fields must wait for the success callback. Each call overwrites the fields,
 * so the latest call wins.
 */
package com.xb.xb_offerwall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xb.xb_offerwall.callback.StatusCallback;
import com.xb.xb_offerwall.net.HttpClient;
import com.xb.xb_offerwall.net.ResponseParser;
import com.xb.xb_offerwall.net.ResultCallback;
import com.xb.xb_offerwall.utils.SystemUtils;
import com.xb.xb_offerwall.webview.IdleViewPreloader;
import com.xb.xb_offerwall.webview.WebViewPool;

import java.util.Locale;

/**
 * Offerwall 入口：向服务器初始化，得到 offerwall 页面链接与 offer 接口的域名。
 * 成功由 StatusCallback.onRetry() 报告，失败由 onStatus(code, msg) 报告。
 */
public class OfferwallSdk {
    /**
     * Created eagerly when the class loads; every getInstance call returns it.
     */
    private static final OfferwallSdk instance = new OfferwallSdk();

    public String link = "";
    public String publisher;
    public String userId;
    public String deviceId;
    public String appKey;
    public String host;
    public String domain;
    public StatusCallback callback;
    public JsonObject envContext;
    public JsonElement innerContext;
    public JsonObject requestBody;

    public static OfferwallSdk getInstance() {
        return instance;
    }

    /**
     * Stores host first because init builds the URL from it; the appKey passed on is the field's
     * current value.
     */
    public void showOfferwall(Activity activity, String publisher, String userId, String deviceId, String host, StatusCallback callback) {
        this.host = host;
        init(activity, publisher, userId, deviceId, appKey, callback);
    }

    public void init(Context context, String publisher, String userId, String deviceId, String appKey, StatusCallback callback) {
        this.publisher = publisher;
        this.userId = userId;
        this.deviceId = deviceId;
        this.appKey = appKey;
        this.callback = callback;
        // Only the first call sets the pool's application and registers the idle preloader;
        // Looper.myQueue needs a Looper on the calling thread.
        if (WebViewPool.INSTANCE.application == null) {
            WebViewPool.INSTANCE.application = (Application) context.getApplicationContext();
            Looper.myQueue().addIdleHandler(new IdleViewPreloader(WebViewPool.INSTANCE));
        }

        // Both JSON objects are rebuilt on every call, so they describe the latest call only.
        envContext = new JsonObject();
        envContext.addProperty("package", context.getPackageName());
        envContext.addProperty("os_version", Build.VERSION.SDK_INT);
        envContext.addProperty("language", Locale.getDefault().getLanguage());
        envContext.addProperty("network", SystemUtils.getNetworkType(context));
        requestBody = new JsonObject();
        requestBody.addProperty("publisher", publisher);
        requestBody.addProperty("userId", userId);
        requestBody.addProperty("deviceId", deviceId);
        requestBody.addProperty("appKey", appKey);
        requestBody.add("envContext", envContext);

        try {
            HttpClient.post("https://" + host + "/api/ggw_offer/v1/init", requestBody.toString(),
                    new ResponseParser<>(String.class), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            JsonObject reply;
                            try {
                                // Text that is not a JSON object goes to onFailed, giving status
                                // -1.
                                reply = JsonParser.parseString(data).getAsJsonObject();
                            } catch (Exception e) {
                                onFailed(e.getMessage());
                                return;
                            }
                            int code = reply.get("code").getAsInt();
                            // A non-zero code carries the server's msg to onStatus and leaves link
                            // and domain untouched.
                            if (code != 0) {
                                if (callback != null) callback.onStatus(code, reply.get("msg").getAsString());
                                return;
                            }
                            // Set only on code 0, before onRetry, so the callback already sees the
                            // new values.
                            link = reply.get("link").getAsString();
                            domain = reply.get("domain").getAsString();
                            innerContext = reply.get("inner_context");
                            if (callback != null) callback.onRetry();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            if (callback != null) callback.onStatus(-1, errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous throw from post, such as its DigestException, is reported as -1, like
            // a network failure.
            if (callback != null) callback.onStatus(-1, e.getMessage());
        }
    }
}
