/*
 * Listener for the animator behind a press-button hint. On start, it fades the button target in
 * over 200 ms with accelerate-decelerate easing and makes it visible. On each repeat, it flips the
 * view's toggled flag and starts a ripple on alternate repeats.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PressButtonInteractListener implements Animator.AnimatorListener {

	public final PressButtonInteractView pressButtonView;

	public PressButtonInteractListener(PressButtonInteractView pressButtonView) {
		this.pressButtonView = pressButtonView;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

		// The flag flips on every repeat, so only every other repeat finds it set and starts a
		// ripple.
		if (pressButtonView.toggled) {
			pressButtonView.rippleView.startRipple();
		}
		pressButtonView.toggled = !pressButtonView.toggled;
	}

	@Override
	public void onAnimationStart(Animator animation) {

		ObjectAnimator alpha = ObjectAnimator.ofFloat(pressButtonView.targetView, "alpha", 0f, 1f);
		alpha.setDuration(200l);
		alpha.setInterpolator(new AccelerateDecelerateInterpolator());
		alpha.start();
		pressButtonView.targetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
