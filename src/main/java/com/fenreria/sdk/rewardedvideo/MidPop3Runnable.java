/*
 * Builds a popup for a RewardedVideo4Ad and shows it at the bottom of the activity. Any popup the
 * activity already holds is dismissed first. The mid_pop3 layout is then inflated, its icon,
 * title, description and button are filled from the ad, and clicks are wired back to the activity.
 * The close icon goes through AdClickListener to the close dialog. The new window ends up in the
 * activity's popupWindow field with popupShowing set, so a later popup can dismiss it.
 */
package com.fenreria.sdk.rewardedvideo;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenreria.mediation.max.R;
import com.fenreria.sdk.FileImageDecoder;
import com.fenreria.sdk.ImageDiskCache;
import com.fenreria.sdk.RewardVideoClickEvent;
import com.fenreria.sdk.RewardedVideo4Ad;
import com.fenreria.sdk.core.widget.RoundImageView;

import java.lang.ref.WeakReference;

public class MidPop3Runnable implements Runnable {
    public final ShortcutClickHandler owner;

    public MidPop3Runnable(ShortcutClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SspRewardVideoShowActivity sspRewardVideoShowActivity = owner.activity;
        // The cast requires adObject to be a RewardedVideo4Ad; any other type throws
        // ClassCastException.
        RewardedVideo4Ad rewardedVideo4Ad = (RewardedVideo4Ad) sspRewardVideoShowActivity.adObject;
        PopupWindow popupWindow = sspRewardVideoShowActivity.popupWindow;
        // Dismissing and clearing the old window keeps at most one popup on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
            sspRewardVideoShowActivity.popupWindow = null;
        }
        View viewInflate = LayoutInflater.from(sspRewardVideoShowActivity).inflate(R.layout.fenreria_rewardvideo_mid_pop3, null);
        viewInflate.setOnClickListener(sspRewardVideoShowActivity);
        RoundImageView roundImageView = (RoundImageView) viewInflate.findViewById(R.id.app_icon);
        TextView textView = (TextView) viewInflate.findViewById(R.id.title_tv);
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.dec_tv);
        TextView textView3 = (TextView) viewInflate.findViewById(R.id.down_btn);
        // The button tag marks the FBBANNERBUTTON click area for the activity's onClick; the root
        // view gets no tag in this layout.
        textView3.setTag(RewardVideoClickEvent.ClickArea.FBBANNERBUTTON);
        textView3.setOnClickListener(sspRewardVideoShowActivity);
        viewInflate.findViewById(R.id.type12_mid_close_icon).setOnClickListener(new AdClickListener(sspRewardVideoShowActivity, rewardedVideo4Ad));
        // Unit 1 is COMPLEX_UNIT_DIP, so the corner radius is 8dp, which is 16 pixels at a density
        // of 2.0.
        roundImageView.setRadius((int) TypedValue.applyDimension(1, 8.0f, sspRewardVideoShowActivity.getResources().getDisplayMetrics()));
        if (rewardedVideo4Ad.getAdAvatar() != null) {
            ImageDiskCache imageDiskCache = new ImageDiskCache<>(sspRewardVideoShowActivity.getApplicationContext(), rewardedVideo4Ad.getAdAvatar().getValue(), 0, 0, new FileImageDecoder(null));
            imageDiskCache.imageView = new WeakReference(roundImageView);
            imageDiskCache.callback = new WeakReference(null);
            imageDiskCache.load();
        }
        if (rewardedVideo4Ad.getTitle() != null) {
            textView.setText(rewardedVideo4Ad.getTitle().getValue());
        } else {
            // 8 is View.GONE, so a missing title or description takes no space in the layout.
            textView.setVisibility(8);
        }
        if (rewardedVideo4Ad.getDesc() != null) {
            textView2.setText(rewardedVideo4Ad.getDesc().getValue());
        } else {
            textView2.setVisibility(8);
        }
        if (rewardedVideo4Ad.getButton() != null) {
            textView3.setText(rewardedVideo4Ad.getButton().getValue());
        }
        sspRewardVideoShowActivity.createPopupWindow(viewInflate, 0, -2);
        // Gravity 80 is Gravity.BOTTOM. This runs after createPopupWindow, which stores the window
        // that is read here.
        sspRewardVideoShowActivity.popupWindow.showAtLocation(sspRewardVideoShowActivity.rootView, 80, 0, 0);
        sspRewardVideoShowActivity.popupShowing = true;
    }
}
