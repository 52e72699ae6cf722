/*
 * A callback with no arguments that passes the fixed message "verify fail" to onFail.
 */
package com.torsaria.authentication

/**
 * Invoked when verification fails.
 */
internal class VerifyFailHandler(
    private val onFail: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onFail("verify fail")
    }
}
