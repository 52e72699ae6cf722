/*
 * Adapts a String callback to a coroutine: any call resumes the continuation with null and ignores
 * the argument.
 */
package com.torsaria.authentication

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeNullCallback(
    private val continuation: Continuation<String?>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        continuation.resume(null)
    }
}
