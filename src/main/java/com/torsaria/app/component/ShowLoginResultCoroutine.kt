/*
 * Shows a login result as a short toast with the given message, or as LoginActivity's default
 * toast when the message is null; exceptions are printed, not rethrown.
 */
package com.torsaria.app.component

import android.widget.Toast

class ShowLoginResultCoroutine(
    private val message: String?,
    private val loginActivity: LoginActivity
) {
    fun invokeSuspend() {
        try {
            if (message != null) {
                Toast.makeText(loginActivity, message, Toast.LENGTH_SHORT).show()
            }
            if (message == null) {
                LoginActivity.showToast(loginActivity)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
