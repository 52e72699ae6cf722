/*
 * Shakes the view's shakeView in a loop when shakeView is set at run time; otherwise it does
 * nothing. Each pass rotates between -14 and 14 degrees around a pivot at 90% of the view's width
 * and height for 1000 ms. Each pass is restarted 250 ms after it ends, so one cycle takes about
 * 1250 ms.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class ShakeRunnable implements Runnable {
    public final ShakeAnimationView view;

    public ShakeRunnable(ShakeAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.shakeView != null) {
            final RotateAnimation animation = new RotateAnimation(-14f, 14f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.9f);
            animation.setInterpolator(new ShakeAnimationView.ShakeInterpolator(null));
            animation.setDuration(1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {

                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    // repeat the shake after a short pause
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.shakeView.startAnimation(animation);
                        }
                    }, 250);
                }

                @Override
                public void onAnimationRepeat(Animation anim) {

                }
            });
            view.shakeView.startAnimation(animation);
        }
    }
}
