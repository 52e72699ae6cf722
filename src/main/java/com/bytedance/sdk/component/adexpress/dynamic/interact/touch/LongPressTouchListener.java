/*
 * Detects a long press on an interactive view. Down records the time and position and, for a
 * circle long-press view of type "2", starts a ring animation from 0 to 360. A move of 10 or more
 * on either axis, passed through dipToPx, marks a drag and calls cancelLongPress on the container.
 * On up, a hold of at least 1500 ms calls handleInteract on the listener, and a shorter hold
 * cancels the long press instead. The container supplies the view fields and the cancel call; the
 * listener receives the trigger.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.fenreria.sdk.AppContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;
import com.bytedance.sdk.component.adexpress.utils.UIUtils;
import com.bytedance.sdk.component.adexpress.widget.CircleLongPressView;
import com.bytedance.sdk.component.adexpress.widget.RingProgressUpdateListener;
import com.bytedance.sdk.component.adexpress.widget.RingProgressView;

public class LongPressTouchListener implements View.OnTouchListener {
    public float downX;
    public float downY;
    public long downTime;
    public boolean moved;
    public InteractViewContainer container;
    public InteractListener listener;

    public LongPressTouchListener(InteractViewContainer container, InteractListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float currentX, currentY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                // Cleared on each press so a drag in an earlier gesture does not block this one.
                moved = false;

                // start the ring progress of a circle long-press view
                if (container.interactView != null && TextUtils.equals(container.interactType, "2") && container.interactView instanceof CircleLongPressView) {
                    RingProgressView ringProgressView = ((CircleLongPressView) container.interactView).ringProgressView;
                    // A new animator is built on each press and runs for the ring view's own
                    // duration; the update listener pushes each value into the ring.
                    ringProgressView.animator = ValueAnimator.ofFloat(0f, 360f);
                    ringProgressView.animator.setDuration(ringProgressView.duration);
                    ringProgressView.animator.addUpdateListener(new RingProgressUpdateListener(ringProgressView));
                    ringProgressView.animator.start();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                // Unlike the tap listener, this listener passes the 10 through dipToPx before
                // comparing it with event coordinates.
                if (Math.abs(currentX - downX) >= UIUtils.dipToPx(AppContextHolder.getContext(), 10.0f) || Math.abs(currentY - downY) >= UIUtils.dipToPx(AppContextHolder.getContext(), 10.0f)) {
                    moved = true;
                    container.cancelLongPress();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (moved) {
                    // A drag already cancelled the long press during the move, so the up is left
                    // unconsumed.
                    return false;
                }

                // a press held for at least this many milliseconds triggers the interaction
                int time = 1500;
                // Example: down at t=1000 and up at t=2600 gives 1600, which is at least 1500, so
                // it fires. An up at t=2000 gives 1000, so it cancels.
                if (System.currentTimeMillis() - downTime >= time) {
                    if (listener != null) {
                        ((InteractViewContainer) listener).handleInteract();
                    }
                } else {
                    container.cancelLongPress();
                }
                break;
        }

        return true;
    }
}
