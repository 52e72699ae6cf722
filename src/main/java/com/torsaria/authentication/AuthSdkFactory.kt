/*
 * Supplies a new AuthSdk on every invocation, as a factory function.
 */
package com.torsaria.authentication

object AuthSdkFactory : () -> AuthSdk {
    override fun invoke() = AuthSdk()
}
