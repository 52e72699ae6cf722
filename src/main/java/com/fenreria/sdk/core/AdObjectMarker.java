/*
 * Declares an empty interface with no methods, implemented only as a type marker.
 */
package com.fenreria.sdk.core;

public interface AdObjectMarker {
}
