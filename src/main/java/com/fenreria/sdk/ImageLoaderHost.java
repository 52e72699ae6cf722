package com.fenreria.sdk;

/** What hosts an image loader; the SDK's callers pass none. */
public interface ImageLoaderHost {
}
