/*
 * Supplies a new AuthRepository on every invocation, as a factory function.
 */
package com.torsaria.authentication

import com.torsaria.authentication.net.AuthRepository

object NetClientFactory : () -> AuthRepository {
    override fun invoke() = AuthRepository()
}
