package com.fenreria.sdk.nativead;

import com.fenreria.sdk.ReusableBuffer;

/**
 * Implements the ActivityEntry interface by holding a reference
 * to a delegate.
 */
public class DelegatingAdapter implements ActivityEntry {
    /**
     * Fixed at construction. The constructor accepts any value, including null.
     */
    public final ReusableBuffer delegate;

    public DelegatingAdapter(ReusableBuffer delegate) {
        this.delegate = delegate;
    }
}
