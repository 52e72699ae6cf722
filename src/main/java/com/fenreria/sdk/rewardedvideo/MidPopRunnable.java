/*
 * Builds a popup for a RewardedVideo1AdObject using the mid_pop layout and the pop2 background,
 * and shows it at the bottom of the activity. Any earlier popup is dismissed first. The root is
 * tagged FBBANNER, while the button's container and text are both tagged FBBANNERBUTTON, and every
 * click goes to the activity. The icon, title, description and button text come from the ad.
 * Unlike the mid_pop3 variant, no close icon is wired here.
 */
package com.fenreria.sdk.rewardedvideo;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenreria.mediation.max.R;
import com.fenreria.sdk.FileImageDecoder;
import com.fenreria.sdk.ImageDiskCache;
import com.fenreria.sdk.RewardVideoClickEvent;
import com.fenreria.sdk.RewardedVideo1AdObject;
import com.fenreria.sdk.core.widget.RoundImageView;

import java.lang.ref.WeakReference;

public class MidPopRunnable implements Runnable {
    public final ShortcutClickHandler owner;

    public MidPopRunnable(ShortcutClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SspRewardVideoShowActivity sspRewardVideoShowActivity = owner.activity;
        // The cast requires adObject to be a RewardedVideo1AdObject; any other type throws
        // ClassCastException.
        RewardedVideo1AdObject rewardedVideo1AdObject = (RewardedVideo1AdObject) sspRewardVideoShowActivity.adObject;
        PopupWindow popupWindow = sspRewardVideoShowActivity.popupWindow;
        // Clearing the field as well as dismissing ensures a stale window is never reused.
        if (popupWindow != null) {
            popupWindow.dismiss();
            sspRewardVideoShowActivity.popupWindow = null;
        }
        View viewInflate = LayoutInflater.from(sspRewardVideoShowActivity).inflate(R.layout.fenreria_rewardvideo_mid_pop, null);
        // The whole popup carries the FBBANNER tag, so a tap outside the button reaches the
        // activity's onClick as a banner tap.
        viewInflate.setTag(RewardVideoClickEvent.ClickArea.FBBANNER);
        viewInflate.setOnClickListener(sspRewardVideoShowActivity);
        ((LinearLayout) viewInflate.findViewById(R.id.pop_c)).setBackgroundResource(R.drawable.fenreria_bg_rewardvideo_pop2);
        // The container and the text view share FBBANNERBUTTON, so a tap on either hands the
        // activity the same tag.
        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.down_btn_lin_start);
        linearLayout.setTag(RewardVideoClickEvent.ClickArea.FBBANNERBUTTON);
        linearLayout.setOnClickListener(sspRewardVideoShowActivity);
        RoundImageView roundImageView = (RoundImageView) viewInflate.findViewById(R.id.app_icon);
        TextView textView = (TextView) viewInflate.findViewById(R.id.title_tv);
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.desc_tv);
        TextView textView3 = (TextView) viewInflate.findViewById(R.id.down_btn);
        textView3.setTag(RewardVideoClickEvent.ClickArea.FBBANNERBUTTON);
        textView3.setOnClickListener(sspRewardVideoShowActivity);
        // Unit 1 is COMPLEX_UNIT_DIP, which gives an 8dp corner radius.
        roundImageView.setRadius((int) TypedValue.applyDimension(1, 8.0f, sspRewardVideoShowActivity.getResources().getDisplayMetrics()));
        if (rewardedVideo1AdObject.getAdAvatar() != null) {
            ImageDiskCache imageDiskCache = new ImageDiskCache<>(sspRewardVideoShowActivity.getApplicationContext(), rewardedVideo1AdObject.getAdAvatar().getValue(), 0, 0, new FileImageDecoder(null));
            // The icon view is held only through a weak reference, so the image load does not keep
            // the view alive.
            imageDiskCache.imageView = new WeakReference(roundImageView);
            imageDiskCache.callback = new WeakReference(null);
            imageDiskCache.load();
        }
        if (rewardedVideo1AdObject.getTitle() != null) {
            textView.setText(rewardedVideo1AdObject.getTitle().getValue());
        } else {
            textView.setVisibility(8);
        }
        if (rewardedVideo1AdObject.getDesc() != null) {
            textView2.setText(rewardedVideo1AdObject.getDesc().getValue());
        } else {
            // 8 is View.GONE; a missing description collapses its row.
            textView2.setVisibility(8);
        }
        // Without a button asset, the button keeps the text the layout gives it.
        if (rewardedVideo1AdObject.getButton() != null) {
            textView3.setText(rewardedVideo1AdObject.getButton().getValue());
        }
        // Must run before the next line, which reads the popupWindow this call stores.
        sspRewardVideoShowActivity.createPopupWindow(viewInflate, 32, -2);
        // Gravity 80 is Gravity.BOTTOM, anchored to the activity's rootView.
        sspRewardVideoShowActivity.popupWindow.showAtLocation(sspRewardVideoShowActivity.rootView, 80, 0, 0);
        sspRewardVideoShowActivity.popupShowing = true;
    }
}
