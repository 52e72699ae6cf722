/*
 * Declares an empty class with no fields or methods.
 */
package com.fenreria.sdk;

public class Placeholder {
}
