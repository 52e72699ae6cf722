/*
 * Turns the first touch after the page is ready into one ad click, and returns false so the web
 * view still handles the touch.
 */
package com.fenreria.sdk;

import android.view.MotionEvent;
import android.view.View;

public class WebVideoTouchListener implements View.OnTouchListener {
    public final WebVideoPlayerView adView;

    public WebVideoTouchListener(WebVideoPlayerView adView) {
        this.adView = adView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // urlLoaded is shared with the URL-override path, so the ad opens only once.
        if (adView.ready && !adView.urlLoaded) {
            WebVideoPlayerView.openVideoAd(adView);
            adView.urlLoaded = true;
        }
        return false;
    }
}
