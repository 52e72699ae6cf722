/*
 * Places the hand and trail children from the track's measured size. The hand sits near the
 * track's vertical middle, starting one track width to the left. The trail starts at the track's
 * horizontal middle.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.utils.UIUtils;

public class SlideRightLayoutRunnable implements Runnable {
    public final SlideRightView view;

    public SlideRightLayoutRunnable(SlideRightView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Measured sizes read as zero until the track has been measured, so the margins below
        // depend on layout having run.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.handView.getLayoutParams();
        // Example: a 200 by 60 pixel track with dipToPx(7) returning 14 gives the hand top 16 and
        // left -200. With dipToPx(5) returning 10, the trail gets top 20 and left 100.
        params.topMargin = (int) (view.trackView.getMeasuredHeight() / 2f - UIUtils.dipToPx(view.getContext(), 7f));
        params.leftMargin = -view.trackView.getMeasuredWidth();
        view.handView.setLayoutParams(params);
        final FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view.trailView.getLayoutParams();
        params1.topMargin = (int) (view.trackView.getMeasuredHeight() / 2f - UIUtils.dipToPx(view.getContext(), 5f));
        params1.leftMargin = (int) (view.trackView.getMeasuredWidth() / 2f);
        view.trailView.setLayoutParams(params1);
    }
}
