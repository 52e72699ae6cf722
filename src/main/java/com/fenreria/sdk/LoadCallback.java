/*
 * Gets either the loaded value or an error code with cause and description.
 */
package com.fenreria.sdk;

public interface LoadCallback<T> {
    void onSuccess(T t);

    void onError(int errorCode, String cause, String description);
}
