/*
 * Declares an empty public type with no fields or methods.
 */
package com.fenreria.sdk;

public class AppInfo {
}
