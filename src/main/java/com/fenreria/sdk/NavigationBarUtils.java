/*
 * Decides whether the device shows an on-screen navigation bar. Vendor gesture settings decide
 * first on Xiaomi and vivo; otherwise a visible display height shorter than the real one counts as
 * a bar.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

public class NavigationBarUtils {

    public static boolean hasNavigationBar(Activity activity) {
        final String MIUI_FORCE_FSG_NAV_BAR = "force_fsg_nav_bar";

        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        // On Xiaomi, a nonzero force_fsg_nav_bar global setting returns false, while zero falls
        // through to the size check.
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            boolean isMIUIForceFsgNavBar = Settings.Global.getInt(activity.getContentResolver(),MIUI_FORCE_FSG_NAV_BAR,0) != 0;
            if (isMIUIForceFsgNavBar) {
                return false;
            }
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            // On vivo, a nonzero navigation_gesture_on setting returns true; otherwise the size
            // check decides.
            boolean isNavigationGesture = Settings.Secure.getInt(
                    activity.getContentResolver(),"navigation_gesture_on", 0)!=0;
            if( isNavigationGesture ){
                return true;
            }
        }

        int realHeight;
        int showHeight;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        Point realPoint = new Point();
        display.getSize(point);
        display.getRealSize(realPoint);
        realHeight = realPoint.y;
        showHeight = point.y;
        // getSize excludes system decorations, while getRealSize covers the whole display, so any
        // height gap is treated as a bar.
        if (realHeight != showHeight) {
            return true;
        }
        return false;
    }
}
