/*
 * Resizes the slide-right trail by writing each animated value into its layout width, and
 * setLayoutParams requests the relayout. The animator must produce Integer values, such as one
 * from ValueAnimator.ofInt.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

public class SlideRightWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideRightView view;
    public SlideRightWidthUpdateListener(SlideRightView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final Integer width = (Integer) animation.getAnimatedValue();
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.trailView.getLayoutParams();
        params.width = width;
        view.trailView.setLayoutParams(params);
    }
}
