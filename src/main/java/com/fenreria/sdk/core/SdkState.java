package com.fenreria.sdk.core;

/**
 * Process-wide values found once and kept for later lookups.
 */
public class SdkState {
    public static class Holder {
        public static final SdkState instance = new SdkState();
    }

    public String processName;
}
