/*
 * Pairs one play state with its parsed model and builds the map of non-progress tracking URLs on
 * the first getEventTrackers call. That map is cached, so later calls return the same instance
 * without querying the document again.
 */
package com.fenreria.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One playback of a VAST ad: its play state and its tracking URLs by event. */
public class AdSession {
    public final VideoPlayData playData;
    public final AdModel adModel;
    public HashMap<String, List<String>> progressEvents;
    public HashMap<TrackingEvent, List<String>> eventTrackers;

    public AdSession(VideoPlayData playData, AdModel adModel) {
        this.playData = playData;
        this.adModel = adModel;
    }

    public HashMap<TrackingEvent, List<String>> getEventTrackers() {
        // Built once; a null adModel leaves the map empty but not null.
        if (eventTrackers == null) {
            eventTrackers = new HashMap<>();
            if (adModel != null) {
                for (Map.Entry<TrackingEvent, Object> e : adModel.getTrackingEvents().entrySet()) {
                    // Progress is skipped because its value is an offset map, not a URL list.
                    if (e.getKey() != TrackingEvent.progress) {
                        eventTrackers.put(e.getKey(), (List<String>) e.getValue());
                    }
                }
            }
        }
        return eventTrackers;
    }
}
