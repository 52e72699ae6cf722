package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.AssetCache;
import com.fenreria.sdk.core.FenreriaSdk;

/**
 * One loaded video ad: its data, its video, and its show state; events of its screen reach
 * listener.
 */
public class VideoAd {
    public final AdvertData advertData;
    public final AdAsset.Video asset;
    public final AdAsset.Images images;
    public VideoAdEventListener listener;
    public boolean showing;
    public boolean playing;

    public VideoAd(AdvertData advertData, AdAsset.Video asset) {
        this.advertData = advertData;
        this.asset = asset;
        this.images = null;
    }

    public VideoAd(AdvertData advertData, AdAsset.Images images) {
        this.advertData = advertData;
        this.asset = null;
        this.images = images;
    }

    /** Ready when the video needs no download or is in the asset cache; an image ad is always ready. */
    public boolean isReady() {
        if (images != null) {
            return getUrl() != null;
        }
        if (asset == null || getUrl() == null) {
            return false;
        }
        return !asset.needDownload || AssetCache.getInstance(FenreriaSdk.Holder.INSTANCE.context).getFile(getUrl()) != null;
    }

    public String getUrl() {
        if (images != null) {
            return images.getImages() == null || images.getImages().length == 0 ? null : images.getImages()[0].getUrl();
        }
        return asset == null ? null : asset.getUrl();
    }

    public String getId() {
        return advertData.sid;
    }
}
