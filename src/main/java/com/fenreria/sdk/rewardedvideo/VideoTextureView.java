/*
 * Sizes a TextureView so the video keeps its aspect ratio within the measure specs.
 * updateVideoSize stores the video's dimensions and requests a layout, and onMeasure then shrinks
 * one side to match the ratio.
 */
package com.fenreria.sdk.rewardedvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** A TextureView that keeps the video's aspect ratio inside the space it is given. */
public class VideoTextureView extends TextureView {
    public int videoWidth;
    public int videoHeight;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Example: a 1920x1080 video in 1080x1920 space gives 1920*1920 > 1080*1080, so the height
        // becomes 1080*1080/1920 = 607. Until a size is set, the default sizes stay.
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
