/*
 * Shows the stored message as a toast on the settings activity, and shows nothing when the message
 * is null.
 */
package com.torsaria.app.component

import android.widget.Toast

// 显示 toast
internal class BindFbToastCoroutine(
    private val message: String?,
    private val activity: SettingActivity
) {
    fun showMessage(): Unit {
        try {
            val msg: String? = message
            if (msg != null) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, msg, 0).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return
    }
}
