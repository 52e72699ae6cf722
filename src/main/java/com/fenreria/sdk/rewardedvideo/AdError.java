/*
 * Load and show errors for rewarded and interstitial ads, with shared constants. Codes repeat
 * across meanings: 5001 covers both an unconfigured and an invalid unit id, 5003 and 5004 each
 * have two messages, so the code alone does not tell which case occurred.
 */
package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.core.VideoAdError;

public class AdError extends VideoAdError {
    public static final AdError TIMEOUT = new AdError(5002, "Ad load timeout.");
    public static final AdError WID_NOT_CONFIGURED = new AdError(5001, "Unit id is not configured.");
    public static final AdError NOT_INITIALIZED = new AdError(5000, "Sdk is not initialized.");
    public static final AdError NOT_READY = new AdError(5003, "Ad is not ready.");
    public static final AdError SHOW_FAILED = new AdError(5004, "Ad show error.");
    public static final AdError INVALID_UNIT_ID = new AdError(5001, "Invalid unit id.");
    public static final AdError NO_VIDEO = new AdError(5004, "No video to play.");

    public AdError(int code, String message) {
        super(code, message);
    }

    /**
     * Copies code and message from any VideoAdError, such as a NativeAdError.
     */
    public AdError(VideoAdError error) {
        super(error.code, error.message);
    }
}
