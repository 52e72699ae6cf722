/*
 * Listener for the animator behind a press hint. On start, it fades the target in over 200 ms at a
 * linear rate and makes it visible. On each repeat, it uses the view's toggled flag to start the
 * ripple on alternate repeats.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class PressInteractListener implements Animator.AnimatorListener {

	public final PressInteractView pressView;

	public PressInteractListener(PressInteractView pressView) {
		this.pressView = pressView;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

		// The ripple starts only when the flag is set, and the flag then flips, so ripples land on
		// every other repeat.
		if (pressView.toggled) {
			pressView.rippleView.startRipple();
		}
		pressView.toggled = !pressView.toggled;
	}

	@Override
	public void onAnimationStart(Animator animation) {

		ObjectAnimator alpha = ObjectAnimator.ofFloat(pressView.targetView, "alpha", 0f, 1f);
		alpha.setDuration(200l);
		alpha.setInterpolator(new LinearInterpolator());
		alpha.start();
		pressView.targetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
