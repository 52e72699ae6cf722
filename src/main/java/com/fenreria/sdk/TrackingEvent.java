/*
 * Playback and ad lifecycle event names; name() returns each constant exactly as written, such as
 * firstQuartile.
 */
package com.fenreria.sdk;

/**
 * Tracking event types.
 */
public enum TrackingEvent {
    creativeView,
    loaded,
    start,
    stop,
    midpoint,
    firstQuartile,
    thirdQuartile,
    complete,
    progress,
    mute,
    unmute,
    pause,
    rewind,
    skip,
    resume,
    replay,
    closeLinear,
    fullscreen,
    exitFullscreen,
    playerExpand,
    playerCollapse,
    expand,
    collapse,
    acceptInvitation,
    close
}
