/*
 * Loops the slide-right animation. Each time the watched animator ends, the listener waits 200 ms
 * and starts the view's animatorSet again. If the listener is attached to that same set, the cycle
 * keeps repeating.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SlideRightAnimatorListener extends AnimatorListenerAdapter {
        public final SlideRightView view;
        public SlideRightAnimatorListener(SlideRightView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // restart the slide animation after a short pause
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.animatorSet.start();
                }
            }, 200);
        }
    }
