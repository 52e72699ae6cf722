package com.torsaria.authentication.login

/**
 * Turns a no-argument failure into a fixed "server error" message.
 */
class ServerErrorHandler(private val onError: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onError("server error")
    }
}
