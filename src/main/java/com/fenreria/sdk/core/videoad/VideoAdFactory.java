/*
 * Creates VideoAdTask objects for a placement in three ways: plain, from a list of text sources,
 * or from a prebuilt payload that takes no load callback.
 */
package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.TextHolder;

import java.util.List;

public interface VideoAdFactory {
    VideoAdTask createVideoAd(String placementId, VideoAdLoadCallback callback);
    VideoAdTask createVideoAdForSources(String placementId, List<TextHolder> sources, VideoAdLoadCallback callback);
    VideoAdTask createVideoAdForPayload(String placementId, VideoAdPayload adPayload);
}
