package com.fenreria.sdk.core;

/**
 * Listener the app hands to FenreriaSdk.initialize; tick() runs once the SDK is ready.
 */
public interface Tickable extends Ticker {
}
