/*
 * Turns a touch sequence into a tap. Down records the press point, and a move of 10 pixels or more
 * on either axis marks a drag. On up, handleInteract is called on the listener only if there was
 * no drag and the release lies within 10 pixels of the press. The thresholds are raw event pixels,
 * not converted from dp.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;

public class ClickTouchListener implements View.OnTouchListener {
    public InteractListener listener;

    /**
     * Set by a move past the threshold and cleared on up and on cancel; down does not reset it.
     */
    public boolean moved;

    public float downX;

    public float downY;

    public ClickTouchListener(InteractListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float currentX, currentY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                if (Math.abs(currentX - downX) >= 10 || Math.abs(currentY - downY) >= 10) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    moved = false;
                    // After a drag the up returns false, reporting it as unconsumed, and nothing
                    // fires.
                    return false;
                }

                currentX = event.getX();
                currentY = event.getY();
                // a release away from the press point is not a click
                if (Math.abs(currentX - downX) >= 10 || Math.abs(currentY - downY) >= 10) {
                    // Example: press at (100, 100) and release at (100, 112) gives a 12-pixel gap,
                    // so no tap is fired.
                    moved = false;
                } else if (listener != null) {
                    ((InteractViewContainer) listener).handleInteract();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
        }

        // Every other path consumes the event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
