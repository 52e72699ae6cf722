/*
 * Holds one media file's text value and its attributes in public, mutable fields, with a toString
 * that lists every field.
 */
package com.fenreria.sdk;

import java.math.BigInteger;

public class MediaFile {

    public String value;
    public String id;
    public String delivery;
    public String type;
    /**
     * Numbers use BigInteger and flags use Boolean, so each can be null when it is not set, and
     * toString then prints null for it.
     */
    public BigInteger bitrate;
    public BigInteger width;
    public BigInteger height;
    public Boolean scalable;
    public Boolean maintainAspectRatio;
    public String apiFramework;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MediaFile [value=");
        sb.append(value).append(", id=").append(id);
        sb.append(", delivery=").append(delivery);
        sb.append(", type=").append(type);
        sb.append(", bitrate=").append(bitrate);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", scalable=").append(scalable);
        sb.append(", maintainAspectRatio=").append(maintainAspectRatio);
        sb.append(", apiFramework=").append(apiFramework).append("]");
        return sb.toString();
    }
}
