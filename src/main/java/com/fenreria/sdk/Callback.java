package com.fenreria.sdk;

/**
 * Listener that receives a result value and a separate completion signal.
 */
public interface Callback<T> {
    void onResult(T result);
    void onFinished();
}
