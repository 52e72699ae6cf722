package com.fenreria.sdk.nativead;

/** A media download in progress for a native ad. */
public interface ActivityEntry {
    void release();
}
