/*
 * Process-wide holder of Placeholder objects keyed by string. getInstance creates the instance on
 * its first call and rechecks under LOCK before creating it.
 */
package com.fenreria.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that keeps placeholders by key.
 */
public class ResponseCache {
    public static final Object LOCK = new Object();
    public static ResponseCache instance;
    public Map<String, Placeholder> entries = new HashMap<>();

    public static ResponseCache getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ResponseCache();
                }
            }
        }
        return instance;
    }

}
