/*
 * Builds the splash countdown badge: a semi-transparent black rounded background around one
 * centered white TextView. SplashView fills that text with the seconds left and uses the badge as
 * its skip target.
 */
package com.fenreria.sdk.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The splash's seconds-left badge; tapping it skips the ad once skipping is allowed. */
public class CountdownView extends FrameLayout {
    public final TextView countdownText;

    public CountdownView(Context context) {
        super(context);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0x99000000);
        badge.setCornerRadius(40f);
        setBackground(badge);
        countdownText = new TextView(context);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setPadding(24, 8, 24, 8);
        // -2 is WRAP_CONTENT for both sides, so the badge hugs its text.
        addView(countdownText, new LayoutParams(-2, -2, Gravity.CENTER));
    }
}
