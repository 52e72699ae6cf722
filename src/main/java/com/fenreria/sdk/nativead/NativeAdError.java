/*
 * A native ad error with a code and message; TIMEOUT shares code 5002 with the rewarded load
 * timeout.
 */
package com.fenreria.sdk.nativead;

import com.fenreria.sdk.core.VideoAdError;

public class NativeAdError extends VideoAdError {
    public static final int TIMEOUT = 5002;

    public NativeAdError(int code, String message) {
        super(code, message);
    }
}
