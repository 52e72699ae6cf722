/*
 * Keeps three maps keyed by unit id, all touched under the manager's lock: the listeners waiting,
 * the task in flight, and an ad that loaded with no listener left to take it. addListener first
 * hands over a stored ready ad. Otherwise it queues the listener and asks the factory for a task
 * only when none is in flight for that id. The task's callback calls finish, which clears the task
 * and takes the whole waiting list, so a listener added after that starts a fresh request.
 */
package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.core.VideoAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the video ads of one format: one request at a time per unit id, each result handed to
 * every listener waiting on that id; a loaded ad nobody took waits for the next listener.
 */
public class VideoAdManager {
    public final VideoAdFactory factory;
    public final Map<String, List<VideoAdLoadCallback>> listeners = new HashMap<>();
    public final Map<String, VideoAdTask> tasks = new HashMap<>();
    public final Map<String, VideoAd> loaded = new HashMap<>();

    public VideoAdManager(VideoAdFactory factory) {
        this.factory = factory;
    }

    public synchronized void addListener(String id, VideoAdLoadCallback listener) {
        // Removing means a stored ad is handed out at most once; a stored ad that is no longer
        // ready is dropped here and a new load follows.
        VideoAd ad = loaded.remove(id);
        if (ad != null && ad.isReady()) {
            listener.onLoaded(ad);
            return;
        }
        List<VideoAdLoadCallback> waiting = listeners.get(id);
        if (waiting == null) {
            listeners.put(id, waiting = new ArrayList<>());
        }
        // A listener added twice for one id is kept once, so it hears the result once.
        if (!waiting.contains(listener)) {
            waiting.add(listener);
        }
        if (!tasks.containsKey(id)) {
            tasks.put(id, factory.createVideoAd(id, new VideoAdLoadCallback() {
                @Override
                public void onLoaded(VideoAd videoAd) {
                    List<VideoAdLoadCallback> targets = finish(id);
                    // Every listener was removed before the answer came, so the ad is kept for the
                    // next addListener.
                    if (targets.isEmpty()) {
                        put(id, videoAd);
                    }
                    for (VideoAdLoadCallback target : targets) {
                        target.onLoaded(videoAd);
                    }
                }

                @Override
                public void onLoadError(VideoAdError error) {
                    for (VideoAdLoadCallback target : finish(id)) {
                        target.onLoadError(error);
                    }
                }
            }));
        }
    }

    public synchronized void removeListener(String id, VideoAdLoadCallback listener) {
        List<VideoAdLoadCallback> waiting = listeners.get(id);
        if (waiting != null) {
            // Emptying the list does not stop the load; finish then returns this empty list and
            // the ad is stored.
            waiting.remove(listener);
        }
    }

    public synchronized void put(String id, VideoAd ad) {
        loaded.put(id, ad);
    }

    /**
     * The caller owns the returned list, which is removed from the map; an id with no entry gives
     * a new empty list.
     */
    synchronized List<VideoAdLoadCallback> finish(String id) {
        tasks.remove(id);
        List<VideoAdLoadCallback> waiting = listeners.remove(id);
        return waiting == null ? new ArrayList<>() : waiting;
    }
}
