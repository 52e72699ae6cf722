package com.fenreria.sdk;

/** Hands the store's file events to the cache that owns it. */
public class ConfigListenerWrapper implements ConfigStore.ConfigListener {
    public final ConfigCache cache;

    public ConfigListenerWrapper(ConfigCache cache) {
        this.cache = cache;
    }
}
