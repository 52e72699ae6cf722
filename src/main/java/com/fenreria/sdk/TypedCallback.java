/*
 * Generic marker interface with type parameter T and no methods.
 */
package com.fenreria.sdk;

public interface TypedCallback<T> {
}
