/*
 * Recognises a rightward swipe. Down stores the start x, and each move stores the latest x. A move
 * more than 10 pixels from the start marks a drag. On up, handleInteract is called on the listener
 * only for a drag that ended right of the start by more than 5 after pxToDip conversion.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.fenreria.sdk.AppContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;
import com.bytedance.sdk.component.adexpress.utils.UIUtils;

public class SlideRightTouchListener implements View.OnTouchListener {
    public InteractListener listener;

    public boolean moved;

    /**
     * Holds the last x seen on a move; up uses this value rather than the up event's own x.
     */
    public float currentX;

    public float downX;

    public SlideRightTouchListener(InteractListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                if (Math.abs(currentX - downX) > 10) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A release with no drag returns false, so the event is reported as
                    // unconsumed.
                    return false;
                }
                int px = UIUtils.pxToDip(AppContextHolder.getContext(), Math.abs(currentX - downX));
                // a rightward slide of more than 5 triggers the interaction
                if (currentX > downX && px > 5) {
                    if (listener != null) {
                        ((InteractViewContainer) listener).handleInteract();
                    }
                }
                break;
        }
        return true;
    }
}
