/*
 * Holds pending video ad requests in a public LinkedList, with no ordering or locking of its own.
 * Each entry pairs a key and request code with the VideoAdFactory that serves it. It also keeps
 * the load listener and, once set, the VideoAdTask.
 */
package com.fenreria.sdk.core.videoad;

import java.util.LinkedList;
import java.util.List;

public class VideoAdRequestQueue {

    public static class PendingRequest {

        public final String key;
        public final VideoAdFactory callback;
        public final int requestCode;

        /**
         * Not final, so it can be set after construction; it stays null until then.
         */
        public VideoAdTask task;
        public VideoAdLoadCallback listener;

        public PendingRequest(String key,
                       VideoAdFactory callback,
                       int requestCode,
                       VideoAdLoadCallback listener) {

            this.key = key;
            this.callback = callback;
            this.requestCode = requestCode;
            this.listener = listener;
        }
    }

    public final List<PendingRequest> items = new LinkedList<>();

}
