/*
 * Shows the error message as a short toast. It does nothing when the error or its message is null,
 * and prints any exception the toast throws.
 */
package com.torsaria.authentication

import android.widget.Toast

class ShowErrorToastCoroutine(private val error: Throwable?, private val context: AuthSdk) {
    fun run() {
        val errorMsg = error?.message ?: return
        try {
            Toast.makeText(context.mContext, errorMsg, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
