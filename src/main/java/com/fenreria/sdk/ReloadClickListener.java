/*
 * Reloads the player's web view when its error view is tapped, but only while NetworkUtils reports
 * a network; otherwise the tap does nothing.
 */
package com.fenreria.sdk;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final WebVideoPlayerView adView;

    public ReloadClickListener(WebVideoPlayerView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(v.getContext())) {
            adView.webView.reload();
        }
    }
}
