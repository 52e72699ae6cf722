package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.core.VideoAdError;

/** A payload whose ad is fetched once its preload request answers. */
public interface VideoPayloadLoader extends VideoAdPayload {
    void load(Object data, Object extra);

    void onError(VideoAdError error);
}
