/*
 * A callback that delivers one int result to whoever registered it.
 */
package com.fenreria.sdk;

public interface IntResultCallback {
    void onResult(int value);
}
