/*
 * Pairs an ad with its MediaAspectRatio wrapper and records its creation time in milliseconds.
 */
package com.fenreria.sdk.nativead;

import com.fenreria.sdk.AdvertData;

public class LoadedAd {
    public AdvertData ad;
    public MediaAspectRatio adInfo;
    public final long createdAt;

    public LoadedAd(AdvertData ad) {
        this.ad = ad;
        this.createdAt = System.currentTimeMillis();
        this.adInfo = new MediaAspectRatio(ad);
    }
}
