/*
 * Holds buffered text chunks in memory across two Hashtables. flushBuffer empties buffer into
 * activeKeys, lock and unlock move a key between the tables, and readContent only sees locked
 * keys. Hashtable rejects null keys, so each method throws on a null key.
 */
package com.fenreria.sdk;

import java.util.Hashtable;

/**
 * lock moves a key from active to pending, unlock moves it back. readContent sees only pending
 * keys; delete removes pending or active ones.
 */
public class KeyStateMap implements StatsReporter.StatsFileStore {

    @Override
    public boolean unlock(String key) {
        String content = pendingKeys.remove(key);
        if (content != null) {
            activeKeys.put(key, content);
            return true;
        }
        return false;
    }

    @Override
    public boolean lock(String key) {
        String content = activeKeys.remove(key);
        if (content != null) {
            pendingKeys.put(key, content);
            return true;
        }
        return false;
    }

    @Override
    public String readContent(String key) {
        return pendingKeys.get(key);
    }

    @Override
    public boolean delete2(String key) {
        // Active keys are checked only when the key is not pending.
        return pendingKeys.remove(key) != null || activeKeys.remove(key) != null;
    }

    public boolean flushBuffer() {
        if (buffer.length() <= 0)
            return false;

        String data = buffer.toString();
        buffer.delete(0, buffer.length());

        // For example, 5 chars flushed at millis 1000 gives key "1000:5"; two same-length flushes
        // within one millisecond share a key, and the second replaces the first.
        String key = System.currentTimeMillis() + ":" + data.length();
        activeKeys.put(key, data);
        return true;
    }

    public StringBuffer buffer = new StringBuffer();
    public Hashtable<String, String> activeKeys = new Hashtable<String, String>();
    public Hashtable<String, String> pendingKeys = new Hashtable<String, String>();
}
