/*
 * Plays an ad as a web page inside a VideoPlayerView. The constructor lays an AdWebView over a
 * hidden network-error view and loads the start URL for adId. WebVideoActionListener,
 * WebVideoTouchListener and the URL-override client then drive the view through the shared ready
 * and urlLoaded flags. Most playback controls do nothing, and state reaches callers only through
 * the stored MediaPlayer listeners.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.fenreria.mediation.max.R;
import com.fenreria.sdk.core.TrackerReporter;
import com.fenreria.sdk.core.videoad.VideoAdBroadcaster;

public class WebVideoPlayerView extends VideoPlayerView {
    public AdInfo adInfo;
    public String adId;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnInfoListener infoListener;
    public int position;
    /**
     * Set once the page is first visible or finished; until then clicks are not opened and page
     * events are reported.
     */
    public boolean ready = false;
    /**
     * Becomes true once a click has been opened, so the touch and URL-override paths open the ad
     * only once between them.
     */
    public boolean urlLoaded = false;
    public AdWebView webView;
    public View errorView;

    public WebVideoPlayerView(Context context, AdInfo adInfo, String adId) {
        super(context);
        this.adInfo = adInfo;
        this.adId = adId;
        errorView = LayoutInflater.from(context).inflate(R.layout.fenreria_webview_network_error, this, false);
        addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView = new AdWebView(context);
        // Index 0 places the web view beneath the error view, which FrameLayout draws on top.
        addView(webView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        errorView.setVisibility(GONE);
        // The context must be an Activity, or this cast throws ClassCastException.
        webView.attach((Activity) context, errorView, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a non-http(s) navigation after the page is ready counts as a click; the
                // load itself still goes to the default client handling.
                if (!URLUtil.isNetworkUrl(url) && ready && !urlLoaded) {
                    openVideoAd(WebVideoPlayerView.this);
                    urlLoaded = true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadStartUrl(adId);
        errorView.setOnClickListener(new ReloadClickListener(this));
        errorView.findViewById(R.id.btn_net_setting).setOnClickListener(new NetworkSettingClickListener());
        webView.setOnActionListener(new WebVideoActionListener(this));
        webView.setOnTouchListener(new WebVideoTouchListener(this));
    }

    public static void openVideoAd(WebVideoPlayerView videoPlayerView) {
        String[] clickTrackers = videoPlayerView.adInfo.trackers;
        // A null tracker array skips reporting, but the click broadcast is still sent.
        if (clickTrackers != null) {
            TrackerReporter.getInstance().reportTrackers(clickTrackers);
        }
        VideoAdBroadcaster.sendClickBroadcast(videoPlayerView.getContext(), videoPlayerView.adInfo, videoPlayerView.adId);
    }

    @Override
    public void clearSurface() {

    }

    @Override
    public int getCurrentPosition() {
        // Returns the counter and then advances it, so successive calls give 0, 1, 2 and so on,
        // with no link to the page.
        return position++;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void hideControls() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void mute() {

    }

    @Override
    public void unmute() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Script is switched off before destroy. The field is then nulled, so a second release
            // does nothing.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
    }

    @Override
    public void showControls() {

    }

    @Override
    public void start() {
        // Start reports completion at once, with a null player.
        if (completionListener != null) {
            completionListener.onCompletion(null);
        }
    }

    @Override
    public void stopPlayback() {

    }

    @Override
    public void updateProgress(long duration, long position) {

    }
}
