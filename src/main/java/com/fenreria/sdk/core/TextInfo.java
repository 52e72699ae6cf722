/*
 * Holds a text string and a URL as two public mutable fields with no behaviour.
 */
package com.fenreria.sdk.core;

public class TextInfo {

    public String text;
    public String url;
}
