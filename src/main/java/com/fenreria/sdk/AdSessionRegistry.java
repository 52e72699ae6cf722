/*
 * Process-wide singleton holding a map from string keys to VastRequest objects, plus default width
 * and height of 1080 by 603; getInstance creates it lazily with double-checked locking on the
 * volatile field.
 */
package com.fenreria.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdSessionRegistry {
    public Map<String, VastRequest> sessions = new HashMap<>();

    public volatile static AdSessionRegistry instance;

    public int width = 1080;
    public int height = 603;

    public static AdSessionRegistry getInstance() {
        if (instance == null) {
            synchronized (AdSessionRegistry.class) {
                if (instance == null) {
                    instance = new AdSessionRegistry();
                }
            }
        }
        return instance;
    }

}
