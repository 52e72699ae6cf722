/*
 * Turns the player's web page events into MediaPlayer info and error callbacks, passing a null
 * player, so callers can watch the page like a video. Each event is acted on only before
 * adView.ready is set. Whichever of onPageCommitVisible or onPageFinished comes first sets it and
 * reports once; after that, page and error events are ignored.
 */
package com.fenreria.sdk;

import android.media.MediaPlayer;
import android.webkit.WebView;

public class WebVideoActionListener extends AdWebView.ActionListener {
    public final WebVideoPlayerView adView;

    public WebVideoActionListener(WebVideoPlayerView adView) {
        this.adView = adView;
    }

    @Override
    public void onMarketOpened() {

    }

    @Override
    public void onPageCommitVisible(boolean urlOverridden) {
        if (!adView.ready) {
            adView.ready = true;
            // The listener is read into a local so that the null check and the call see the same
            // object.
            MediaPlayer.OnInfoListener listener = adView.infoListener;
            if (listener != null) {
                listener.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    @Override
    public void onPageFinished(boolean urlOverridden) {
        if (!adView.ready) {
            adView.ready = true;
            MediaPlayer.OnInfoListener listener = adView.infoListener;
            if (listener != null) {
                listener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        }
    }

    @Override
    public void onPageStarted(boolean urlOverridden) {
        // Page start does not set ready, so each start before readiness reports buffering start
        // again.
        if (!adView.ready) {
            MediaPlayer.OnInfoListener listener = adView.infoListener;
            if (listener != null) {
                listener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            }
        }
    }

    @Override
    public void onUrlOverridden() {

    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public void onReceivedError(boolean primaryError, int errorCode, String description, String failingUrl) {
        if (!adView.ready) {
            MediaPlayer.OnErrorListener listener = adView.errorListener;
            if (listener != null) {
                // The web error code is sent as the what value, with an extra of 0.
                listener.onError(null, errorCode, 0);
            }
        }
    }

    @Override
    public void onTitleReceived(String title) {

    }
}
