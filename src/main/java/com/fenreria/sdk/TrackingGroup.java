package com.fenreria.sdk;

import java.util.List;

/** A VAST ad's click-tracking URLs. */
public class TrackingGroup {
    public List<String> trackingUrls;
}
