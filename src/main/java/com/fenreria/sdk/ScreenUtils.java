/*
 * Screen helpers that give the full physical display size in pixels and tell whether the platform
 * resources declare a built-in display cutout.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize gives the whole display with the system bars included, returned as {width,
        // height}.
        display.getRealSize(point);
        int width = point.x;
        int height = point.y;
        return new int[]{width, height};
    }

    public static boolean hasDisplayCutout(Context context) {
        try {
            int resourceId;
            Resources resources = context.getResources();
            // Looks up the framework string resource by name; an id of 0 means it was not found,
            // and a missing or empty string counts as no cutout.
            resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String cutout = resourceId > 0 ? resources.getString(resourceId) : null;
            if (cutout != null && !TextUtils.isEmpty(cutout)) {
                return true;
            }
        } catch (Exception e) {
            // Any failure during the lookup is reported as no cutout.
            return false;
        }
        return false;
    }
}
