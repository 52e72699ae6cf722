package com.fenreria.sdk.core;

/**
 * Declares a callback interface whose single method takes no arguments and returns nothing.
 */
public interface Ticker {

    void tick();
}
