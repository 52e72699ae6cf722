/*
 * Holds a single mutable length value; nothing here validates or sets it.
 */
package com.bytedance.sdk.component.d.b;

public class ContentLength {
    public long length;
}
