/*
 * Receives the result of a VAST request and forwards it to a load callback. When a model is
 * present, its image URL and size, its click URL, and its video link and size are copied onto the
 * held video ad object. The owner's onSuccess is then called with the stored AdvertData.
 */
package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdModel;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.LoadCallback;
import com.fenreria.sdk.VastRequest;
import com.fenreria.sdk.VastVideoAdObject;

public class AdModelCallback implements VastRequest.VastCallback {
    public final VastVideoAdObject adRequest;
    public final LoadCallback<AdvertData> owner;
    public final AdvertData listener;

    public AdModelCallback(LoadCallback<AdvertData> loadTask, VastVideoAdObject vastVideoAdObject, AdvertData listener) {
        this.owner = loadTask;
        this.adRequest = vastVideoAdObject;
        this.listener = listener;
    }

    /**
     * A null model still reports onAdLoaded, with the ad object given no image, link or video.
     */
    @Override
    public void onResult(AdModel adModel) {
        if (adModel != null) {
            AdAsset.Image imageInfo = new AdAsset.Image();
            // One model feeds two assets: url, height and width describe the image, while link,
            // videoWidth and videoHeight describe the video.
            imageInfo.setUrl(adModel.url);
            imageInfo.setH(adModel.height);
            imageInfo.setW(adModel.width);
            this.adRequest.image = imageInfo;
            AdObject.AdLink adLink = new AdObject.AdLink();
            // A non-null model must also carry click info, because getClickInfo() is used without
            // a check.
            adLink.setUrl(adModel.getClickInfo().clickUrl);
            this.adRequest.setLink(adLink);
            AdAsset.Video video = new AdAsset.Video();
            video.setUrl(adModel.link);
            video.setW(adModel.videoWidth);
            video.setH(adModel.videoHeight);
            this.adRequest.video = video;
        }
        this.owner.onSuccess(this.listener);
    }
}
