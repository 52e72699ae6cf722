package com.torsaria.authentication

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A failure in a coroutine using this handler surfaces nowhere, since handleException is empty.
 */
class AuthExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val authSdk: AuthSdk
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uncaught coroutine exceptions are ignored.
    }

}
