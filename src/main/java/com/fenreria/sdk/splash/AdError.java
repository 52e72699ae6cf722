/*
 * Splash ad errors: a VideoAdError with fixed codes 5000 to 5003 for common failures, and a
 * constructor that rewraps a core VideoAdError's code and message.
 */
package com.fenreria.sdk.splash;

import com.fenreria.sdk.core.VideoAdError;

public class AdError extends VideoAdError {
    public static final AdError TIMEOUT = new AdError(5002, "Ad load timeout.");
    public static final AdError configError = new AdError(5001, "Unit id is not a splash unit.");
    public static final AdError notInitialized = new AdError(5000, "Sdk is not initialized.");
    public static final AdError notLoaded = new AdError(5003, "Ad is not ready.");

    public AdError(int code, String message) {
        super(code, message);
    }

    public AdError(VideoAdError error) {
        super(error.code, error.message);
    }
}
