/*
 * Each tick launches a coroutine on the main dispatcher that runs onSuccess first and then emits
 * true to AuthConfig.refreshFlow, which may suspend.
 */
package com.torsaria.fenreria

import com.fenreria.sdk.core.Tickable
import com.torsaria.authentication.AuthConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RandomIconCoroutineTask(
        val sdk: AdplatformSdk,
        val onSuccess: () -> Unit
): Tickable {
    override fun tick() {
        CoroutineScope(Dispatchers.Main).launch {
            onSuccess()
            AuthConfig.refreshFlow.emit(true)
        }
    }
}
