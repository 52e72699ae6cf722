/*
 * Resizes the slide-up trail by writing each animated value into its layout height, and
 * setLayoutParams requests the relayout. The animator must produce Integer values, such as one
 * from ValueAnimator.ofInt.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public class SlideUpHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideUpView view;
    public SlideUpHeightUpdateListener(SlideUpView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final Integer height = (Integer) animation.getAnimatedValue();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.trailView.getLayoutParams();
        params.height = height;
        view.trailView.setLayoutParams(params);
    }
}
