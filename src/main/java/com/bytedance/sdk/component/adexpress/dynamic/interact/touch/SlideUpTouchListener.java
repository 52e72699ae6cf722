/*
 * Recognises an upward swipe. Down stores the start y, and each move stores the latest y. A move
 * more than 10 pixels from the start marks a drag. On up, handleInteract is called on the listener
 * only for a drag that ended above the start by more than the constructor's threshold, measured
 * after pxToDip conversion.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.fenreria.sdk.AppContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;
import com.bytedance.sdk.component.adexpress.utils.UIUtils;

public class SlideUpTouchListener implements View.OnTouchListener {
    public InteractListener listener;

    public boolean moved;

    public float currentY;

    public float downY;

    /**
     * Holds the minimum distance, compared with the pxToDip value of the pixel gap, that an upward
     * slide must exceed.
     */
    public int threshold;

    public SlideUpTouchListener(InteractListener listener, int threshold) {
        this.listener = listener;
        this.threshold = threshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                if (Math.abs(currentY - downY) > 10) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A release with no drag returns false, so the event is reported as
                    // unconsumed.
                    return false;
                }
                int px = UIUtils.pxToDip(AppContextHolder.getContext(), Math.abs(currentY - downY));
                // an upward slide longer than the threshold triggers the interaction
                if (currentY - downY < 0 && px > threshold) {
                    if (listener != null) {
                        ((InteractViewContainer) listener).handleInteract();
                    }
                }
                break;
        }
        return true;
    }
}
