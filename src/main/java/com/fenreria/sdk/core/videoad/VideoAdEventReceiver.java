/*
 * Sends and receives video ad lifecycle broadcasts inside the app's own package, and passes those
 * meant for one VideoAd session to that session's listener. The static send methods build intents
 * that carry the ad's sid and a URL. An instance bound to a session matches incoming intents on
 * that pair, updates session.playing and calls the matching VideoAdEventListener method. register
 * must run before any event is delivered, and a close event unregisters the receiver. A static
 * closed flag is shared by every instance and guarded by sLock.
 */
package com.fenreria.sdk.core.videoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.VideoAdError;

public class VideoAdEventReceiver extends BroadcastReceiver {
    /**
     * sLock guards only the static closed flag, while registerLock guards each instance's
     * registration state.
     */
    public static final Object sLock = new Object();
    public static boolean closed = false;
    public final Context context;
    public final VideoAd session;
    /**
     * Makes register and unregister no-ops when repeated, because Context.unregisterReceiver
     * throws for a receiver that is not registered.
     */
    public boolean registered = false;
    public final Object registerLock = new Object();

    public VideoAdEventReceiver(Context context, VideoAd session) {
        this.context = context;
        this.session = session;
    }

    public static boolean isClosed() {
        synchronized (sLock) {
            return closed;
        }
    }

    public static void setClosed(boolean close) {
        synchronized (sLock) {
            closed = close;
        }
    }

    /**
     * setPackage limits delivery to receivers in this app. After sending, the shared closed flag
     * is reset to false.
     */
    public static void sendCloseBroadcast(Context context, AdvertData info, String url) {
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_close");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", info.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", url);
        context.sendBroadcast(intent);
        setClosed(false);
    }

    public static void sendClickBroadcast(Context context, AdvertData info, String url) {
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_click");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", info.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", url);
        context.sendBroadcast(intent);
    }

    /**
     * Also carries an error code and message, which onReceive turns into a VideoAdError.
     */
    public static void sendShowErrorBroadcast(Context context, AdvertData info, String url, int errorCode, String errorMsg) {
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_show_error");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", info.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", url);
        intent.putExtra("com.fenreria.sdk.core.extra_error_code", errorCode);
        intent.putExtra("com.fenreria.sdk.core.extra_error_msg", errorMsg);
        context.sendBroadcast(intent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String sid = intent.getStringExtra("com.fenreria.sdk.core.extra_sid");
        String url = intent.getStringExtra("com.fenreria.sdk.core.extra_url");

        AdvertData requestInfo = session.advertData;
        String sessionUrl = session.getUrl();
        // Events are dropped while the session has no ad data or URL, since there is nothing to
        // match them against.
        if (requestInfo == null) return;
        if (sessionUrl == null) return;

        // Only handle events meant for this session's ad
        if (!TextUtils.equals(sid, requestInfo.sid)) return;
        // TextUtils.equals treats two nulls as equal, so an intent without a sid extra matches a
        // session whose sid is null. The URL extra must be present, because sessionUrl is known to
        // be non-null here.
        if (!TextUtils.equals(url, sessionUrl)) return;

        if ("com.fenreria.sdk.core.action_videoad_showed".equals(action)) {
            VideoAdEventListener eventListener = session.listener;
            if (eventListener != null) eventListener.onShowed(session);
        } else if ("com.fenreria.sdk.core.action_videoad_show_error".equals(action)) {
            VideoAdEventListener eventListener = session.listener;
            // A missing error code is read as 0.
            int errorCode = intent.getIntExtra("com.fenreria.sdk.core.extra_error_code", 0);
            String errorMsg = intent.getStringExtra("com.fenreria.sdk.core.extra_error_msg");
            // playing is cleared before the listener runs, so the listener already sees the
            // stopped state.
            session.playing = false;
            VideoAdError adError = new VideoAdError(errorCode, errorMsg);
            if (eventListener != null) eventListener.onShowError(session, adError);
        } else if ("com.fenreria.sdk.core.action_videoad_show_completed".equals(action)) {
            VideoAdEventListener eventListener = session.listener;
            if (eventListener != null) eventListener.onShowCompleted(session);
        } else if ("com.fenreria.sdk.core.action_videoad_click".equals(action)) {
            VideoAdEventListener eventListener = session.listener;
            if (eventListener != null) eventListener.onClick(session);
        } else if ("com.fenreria.sdk.core.action_videoad_close".equals(action)) {
            session.playing = false;
            VideoAdEventListener eventListener = session.listener;
            if (eventListener != null) eventListener.onClose(session);
            // Unregistering after the listener call stops any further events for this receiver;
            // register has to be called again to receive more.
            unregister();
        }
    }

    public synchronized void register() {
        synchronized (registerLock) {
            // The registered check makes a second register call a no-op, so the receiver is never
            // added twice.
            if (registered) return;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.fenreria.sdk.core.action_videoad_showed");
            intentFilter.addAction("com.fenreria.sdk.core.action_videoad_show_error");
            intentFilter.addAction("com.fenreria.sdk.core.action_videoad_show_completed");
            intentFilter.addAction("com.fenreria.sdk.core.action_videoad_click");
            intentFilter.addAction("com.fenreria.sdk.core.action_videoad_close");
            // On API 33 and above, RECEIVER_NOT_EXPORTED stops other apps from delivering these
            // actions to the receiver. Older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= 33) {
                this.context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(this, intentFilter);
            }
            registered = true;
        }
    }

    public synchronized void unregister() {
        synchronized (registerLock) {
            if (!registered) return;
            this.context.unregisterReceiver(this);
            registered = false;
        }
    }
}
