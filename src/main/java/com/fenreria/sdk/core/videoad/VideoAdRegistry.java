package com.fenreria.sdk.core.videoad;

import com.fenreria.sdk.TextHolder;
import com.fenreria.sdk.VideoAdItemHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * Entries linking a {@link VideoAd} to its item info and text source.
 */
public class VideoAdRegistry {

    public static class RegistryEntry {
        public VideoAd session;
        public VideoAdItemHolder.ItemInfo info;
        public TextHolder source;

        public RegistryEntry(VideoAd session) {
            this.session = session;
        }

        /**
         * Prefers the text source, so the source wins when both are set. It falls back to the
         * session's URL and returns null only when neither is set.
         */
        public String getUrl() {
            if (source != null) {
                return source.getText();
            } else if (session != null) {
                return session.getUrl();
            } else {
                return null;
            }
        }

    }


    public final List<RegistryEntry> entries = new LinkedList<>();


}
