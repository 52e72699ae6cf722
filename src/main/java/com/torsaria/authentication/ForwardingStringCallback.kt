/*
 * Forwards each call, including null, unchanged to the wrapped string lambda.
 */
package com.torsaria.authentication

class ForwardingStringCallback(
    private val callback: (String?) -> Unit
) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        callback(p1)
    }
}
