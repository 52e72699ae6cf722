package com.fenreria.sdk.core.videoad;

/**
 * Payload passed to {@link VideoAdFactory#createVideoAdForPayload}.
 */
public interface VideoAdPayload {
}
