/*
 * Bridges a plain String callback into a suspended coroutine, resuming it with the id.
 */
package com.torsaria.authentication

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class IdResumeCallback(private val continuation: Continuation<String>) : (String) -> Unit {
    override fun invoke(id: String) {
        continuation.resume(id)
    }
}
