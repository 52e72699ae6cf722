package com.fenreria.sdk.nativead;

import com.fenreria.sdk.core.VideoAdError;

/** Receives a native ad's load error. */
public interface ActivityClickHandler {
    void onError(VideoAdError error);
}
