/*
 * Click listener that reads the ad's title and button text and passes both to the activity's
 * static showCloseDialog together with the activity it was built with.
 */
package com.fenreria.sdk.rewardedvideo;

import android.view.View;

import com.fenreria.sdk.RewardedVideo4Ad;

public class AdClickListener implements View.OnClickListener {
    public final SspRewardVideoShowActivity activity;
    public final RewardedVideo4Ad adData;

    public AdClickListener(SspRewardVideoShowActivity activity, RewardedVideo4Ad adData) {
        this.activity = activity;
        this.adData = adData;
    }

    @Override
    public void onClick(View view) {
        SspRewardVideoShowActivity activity = this.activity;
        RewardedVideo4Ad adData = this.adData;
        // A missing title or button asset is passed on as null instead of being dereferenced.
        String title = adData.getTitle() != null ? adData.getTitle().getValue() : null;
        String buttonText = adData.getButton() != null ? adData.getButton().getValue() : null;
        SspRewardVideoShowActivity.showCloseDialog(activity, title, buttonText);
    }
}
