/*
 * Reports any failure to onError as the fixed text "server error".
 */
package com.torsaria.authentication.login

class ServerErrorNotifier(
    private val onError: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onError("server error")
    }
}
