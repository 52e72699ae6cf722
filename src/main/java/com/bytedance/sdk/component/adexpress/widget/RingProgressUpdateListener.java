/*
 * Copies each animated value into the ring view's progress and requests a new layout, so the ring
 * follows the animator.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;

public class RingProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final RingProgressView ringView;

	public RingProgressUpdateListener(RingProgressView ringView) {
		this.ringView = ringView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animator must produce Float values; any other type fails this cast.
		ringView.progress = (Float)valueAnimator.getAnimatedValue();
		ringView.requestLayout();
	}
}
