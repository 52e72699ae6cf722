package com.torsaria.authentication

/**
 * Adapts a (String?) callback to a (String) sink; every invocation reports null.
 */
class LoginTokenCallback(private val callback: (String?) -> Unit) : (String) -> Unit {
    override fun invoke(token: String) {
        // The received value is not forwarded; the callback is notified without a message.
        callback(null)
    }
}
