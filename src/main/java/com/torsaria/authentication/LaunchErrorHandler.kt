/*
 * Shows each Throwable as an error toast by running ShowErrorToastCoroutine on a new
 * Main-dispatcher coroutine.
 */
package com.torsaria.authentication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchErrorHandler(private val scope: AuthSdk) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        CoroutineScope(Dispatchers.Main).launch {
            ShowErrorToastCoroutine(e, scope).run()
        }
    }
}
