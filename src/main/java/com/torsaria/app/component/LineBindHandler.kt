/*
 * Handles the result message of a bind flow by resetting the settings activity's selected index to
 * zero and toasting any non-null message.
 */
package com.torsaria.app.component

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LineBindHandler(
    private val activity: SettingActivity
) : (String?) -> Unit {
    override fun invoke(msg: String?) {
        activity.setSelectedIndex(0)
        val context = activity
        // Posted on the main dispatcher so the toast shows on the UI thread; failures are only
        // printed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                msg?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
