/*
 * Runnable that starts a repeating wiggle on the guide view's target: a 1500 ms rotation from 0 to
 * -35 degrees, shaped by WriggleGuideInterpolator. When each run ends, the listener posts a
 * restart of the same animation object on the guide view 300 ms later, so the wiggle repeats with
 * a pause between runs.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class GuideWiggleStarter implements Runnable {

	public final WriggleGuideAnimationView view;

	public GuideWiggleStarter(WriggleGuideAnimationView view) {
		this.view = view;
	}

	@Override
	public void run() {
		View targetView = view.targetView;
		// Without a target, nothing is started or scheduled.
		if (targetView != null) {
			// The pivot is half the target's own width and height, so it turns about its centre.
			final RotateAnimation animation = new RotateAnimation(0f, -35f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new WriggleGuideAnimationView.WriggleGuideInterpolator());
			animation.setDuration(1500l);
			// Replays the wiggle 300 ms after each run ends
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation startedAnimation) {
				}

				@Override
				public void onAnimationEnd(Animation endedAnimation) {
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							// targetView is read again when the replay fires, not taken from the
							// earlier local.
							view.targetView.startAnimation(animation);
						}
					}, 300);
				}

				@Override
				public void onAnimationRepeat(Animation repeatedAnimation) {
				}
			});
			targetView.startAnimation(animation);
		}
	}
}
