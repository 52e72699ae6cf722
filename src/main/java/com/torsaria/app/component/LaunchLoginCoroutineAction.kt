/*
 * Runs LoginFbCoroutine for the activity in a new Default-dispatcher coroutine, so the click
 * handler returns at once.
 */
package com.torsaria.app.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchLoginCoroutineAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Default).launch {
            LoginFbCoroutine(activity).invoke()
        }
    }
}
