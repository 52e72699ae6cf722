/*
 * Copies each animated value into the ripple view's radius and invalidates the view so the next
 * draw uses it. The animator must produce Float values.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;

public class RippleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleView view;

    public RippleProgressUpdateListener(RippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.radius = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
