package com.torsaria.authentication

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A failure in a coroutine using this handler is shown as the auth SDK shows launch errors.
 */
class AuthExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val authSdk: AuthSdk
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LaunchErrorHandler(authSdk)(exception)
    }

}
