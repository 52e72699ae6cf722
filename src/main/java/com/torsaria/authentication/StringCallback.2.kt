package com.torsaria.authentication

/**
 * Passes each message through unchanged, unlike LoginTokenCallback, which always sends null.
 */
class StringCallback(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(message: String) {
        callback(message)
    }
}
