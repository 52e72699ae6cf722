/*
 * Returns a cached HTTP user agent string, taken first from memory and then from the
 * fenreria.useragent file in app storage. On the first call it also starts a background thread.
 * That thread asks WebSettings for the default user agent, falls back to the http.agent system
 * property, stores the result in the static field and rewrites the file. The caller does not wait,
 * so an early call can return null until the file or the thread supplies a value.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.File;
import java.io.IOException;

public class UserAgentProvider {

    public static String userAgent;
    /**
     * Set to true before the thread starts, so later calls do not start another refresh.
     */
    public static boolean userAgentLoaded = false;

    public static synchronized String getUserAgent(Context context) {
        long l1 = System.currentTimeMillis();
        if (TextUtils.isEmpty(userAgent)){
            File file1 = new File(context.getFilesDir(), "fenreria.useragent");
            String i = null;
            if (file1.exists()) {
                try {
                    i = org.apache.commons.io.FileUtils.readFileToString(file1, "utf-8");
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
            userAgent = i;
        }

        // 只单例启动一次不堵塞
        if (!userAgentLoaded) {
            userAgentLoaded = true;
            Thread thread1 = new Thread() {
                @Override
                public void run() {

                    String userAgent = null;
                    try {
                        userAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                        userAgent = System.getProperty("http.agent");
                    }
                    // Locks the same class monitor as getUserAgent, so this write does not
                    // interleave with a read there.
                    synchronized (UserAgentProvider.class) {
                        UserAgentProvider.userAgent = userAgent;
                    }
                    File file1 = new File(context.getFilesDir(), "fenreria.useragent");
                    if (!file1.exists()) {
                        try {
                            if (!file1.createNewFile()) return;
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                    }

                    try {
                        org.apache.commons.io.FileUtils.writeStringToFile(file1, userAgent == null ? null : userAgent, org.apache.commons.io.Charsets.toCharset("utf-8"), false);
                    } catch (IOException ee) {
                        ee.printStackTrace();
                    }

                }
            };
            thread1.start();
        }

        long l2 = System.currentTimeMillis();

        return userAgent;

    }
}
