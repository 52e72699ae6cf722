/*
 * Handles a finished login by setting the status to 0 and hiding the gift box, then shows the
 * result toast from a Main-dispatcher coroutine.
 */
package com.torsaria.app.component

import com.torsaria.app.repository.AppConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnLoginResultAction(private val activity: LoginActivity) : (String?) -> Unit {
    override fun invoke(message: String?) {
        activity.setLoginStatus(0)
        AppConfigRepository.setGiftBoxVisible(false)
        CoroutineScope(Dispatchers.Main).launch {
            ShowLoginResultCoroutine(message, activity).invokeSuspend()
        }
    }
}
