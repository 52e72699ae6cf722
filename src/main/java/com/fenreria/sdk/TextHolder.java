/*
 * Holds one public mutable text string with a plain getter.
 */
package com.fenreria.sdk;

public class TextHolder {
    public String text;

    public String getText() {
        return text;
    }
}
