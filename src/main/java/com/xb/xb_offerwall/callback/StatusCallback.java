/*
 * Listener receiving an integer state with a type string, plus a retry signal.
 */
package com.xb.xb_offerwall.callback;

public interface StatusCallback {
    void onStatus(int state,String type);
    void onRetry();
}
