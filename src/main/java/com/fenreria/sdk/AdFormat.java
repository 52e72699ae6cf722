/*
 * Maps each ad format to a string code and the AdObject subclass that handles it, and callers read
 * both through the public final fields. NATIVE_IMG_S_ONE and NATIVE_IMG_B share FlowImgBAdObject,
 * so the handler class alone does not identify a format.
 */
package com.fenreria.sdk;

public enum AdFormat {

    NATIVE_IMG_S_ONE("23", FlowImgBAdObject.class),
    NATIVE_IMG_S_THREE("2", FlowImgSThreeAdObject.class),
    NATIVE_IMG_B("3", FlowImgBAdObject.class),
    NATIVE_VIDEO("5", FlowVideoAdObject.class),
    INTERSTITIAL("7", InterstitialAdObject.class),
    REWARDED_VIDEO("8", RewardedVideoAdObject.class),
    REWARDED_VIDEO1("9", RewardedVideo1AdObject.class),
    REWARDED_VIDEO2("10", RewardedVideo2Ad.class),
    REWARDED_VIDEO3("11", RewardedVideo3Ad.class),
    REWARDED_VIDEO4("12", RewardedVideo4Ad.class),
    REWARDED_VIDEO201("201", RewardedVideo201AdObject.class),
    SPLASH_IMG("19", SplashImgAdObject.class),
    SPLASH_VIDEO("21", SplashVideoAdObject.class),
    FLOW_VAST_VIDEO("29", VastVideoAdObject.class),
    WEB_VIDEO("67", WebVideoAdObject.class);

    /**
     * Code kept as a string, e.g. "23" for NATIVE_IMG_S_ONE.
     */
    public final String value;
    public final Class<? extends AdObject> handlerClass;

    AdFormat(String value, Class<? extends AdObject> handlerClass) {
        this.value = value;
        this.handlerClass = handlerClass;
    }
}
