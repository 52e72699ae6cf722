package com.fenreria.sdk.core.videoad;

/** A video ad load in progress. */
public interface VideoAdTask {
    void cancel();
}
