/*
 * Animator listener for a long-press hint. When the driving animator starts, the hand target fades
 * in over 200 ms and is made visible. On each repeat, the ripple view alternates between two
 * states. The toggled flag on the HandLongPressView picks the next state and is flipped after
 * every repeat.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HandLongPressListener implements Animator.AnimatorListener {

	public final HandLongPressView handView;

	public HandLongPressListener(HandLongPressView handView) {
		this.handView = handView;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

		// When toggled, the ripple is marked active, redrawn and shown. Otherwise it is restarted
		// and hidden.
		if (handView.toggled) {
			handView.rippleView.rippleActive = true;
			handView.rippleView.invalidate();
			handView.rippleView.setAlpha(1f);
		} else {
			handView.rippleView.startRipple();
			handView.rippleView.setAlpha(0f);
		}
		handView.toggled = !handView.toggled;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(handView.targetView, "alpha", 0f, 1f);
		alpha.setDuration(200l);
		alpha.setInterpolator(new LinearInterpolator());
		alpha.start();
		handView.targetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
