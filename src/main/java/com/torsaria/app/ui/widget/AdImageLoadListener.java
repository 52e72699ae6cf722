/*
 * Glide listener for the ad image. Once the image loads, it shows or hides the ad view's close
 * button and makes the icon open the ad's URL when tapped. A failed load changes nothing on the
 * view. Both callbacks return false, so Glide still delivers the result to its target as usual.
 */
package com.torsaria.app.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AdImageLoadListener implements RequestListener<Drawable> {
    public final InteractiveAdView adView;
    public final boolean showCloseImage; //是否显示关闭广告
    public final String url;

    public AdImageLoadListener(InteractiveAdView adView, boolean showCloseImage, String url) {
        this.adView = adView;
        this.showCloseImage = showCloseImage;
        this.url = url;
    }


    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling, such as showing an
        // error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (showCloseImage) {
            adView.closeImage.setVisibility(View.VISIBLE);
        } else {
            adView.closeImage.setVisibility(View.GONE);
        }
        // The click handler is attached only after a successful load, so an icon whose image
        // failed never opens the URL.
        adView.interactiveIcon.setOnClickListener(new AdWebClickListener(AdImageLoadListener.this));
        return false;
    }
}
