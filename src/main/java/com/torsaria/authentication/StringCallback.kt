package com.torsaria.authentication

/**
 * String 回調
 *
 * Passes each message through unchanged, unlike LoginTokenCallback, which always sends null.
 */
internal class StringCallback(
    private val callback: (String?) -> Unit
) : (String?) -> Unit {
    /**
     * Forwards the value unchanged, exactly like ResultCallback.
     */
    override fun invoke(value: String?) { callback(value) }
}
