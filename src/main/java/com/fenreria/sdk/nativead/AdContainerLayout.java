/*
 * Horizontal layout that sizes each child to a third of the width left after 3dp padding on each
 * side, with height taken from the ad media's aspect ratio. The width starts as the screen width,
 * and sizing reruns in onLayout whenever the laid-out width changes.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public class AdContainerLayout extends LinearLayout {
    public NativeAdController adData;
    public int parentWidth;
    public int padding;

    public AdContainerLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        parentWidth = getResources().getDisplayMetrics().widthPixels;
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
    }

    public final void resizeChildren() {
        if (adData == null) {
            return;
        }
        MediaInfo mi = adData.getMediaInfo();
        float ratio = mi != null ? ((MediaAspectRatio) mi).getAspectRatio() : 0f;
        // A missing media info or a zero ratio falls back to 1.79. For example, a 1080px width
        // with 9px padding at density 3 gives (1080-18)/3 = 354 wide and 197 high.
        if (ratio == 0) {
            ratio = 1.79f;
        }
        int containerWidth = parentWidth - padding * 2;
        int divisor = 3;

        containerWidth /= divisor;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.getLayoutParams().width = containerWidth;
            child.getLayoutParams().height = (int) (containerWidth / ratio);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int currentWidth = r - l;
        if (parentWidth != currentWidth) {
            parentWidth = currentWidth;
            resizeChildren();
        }
    }
}
