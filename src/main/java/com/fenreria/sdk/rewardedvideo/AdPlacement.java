package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.core.AdObjectMarker;

/** The rewarded ad unit that listener callbacks name. */
public class AdPlacement implements AdObjectMarker {
    public String unitId;

    public AdPlacement(String unitId) {
        this.unitId = unitId;
    }
}
