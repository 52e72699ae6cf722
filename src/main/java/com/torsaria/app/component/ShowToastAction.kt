/*
 * Shows a short toast on a LoginActivity with text read through AssetsUtil by a fixed key,
 * printing any exception instead of throwing it.
 */
package com.torsaria.app.component

import android.widget.Toast
import com.torsaria.app.util.AssetsUtil

class ShowToastAction(private val activity: LoginActivity) : () -> Unit {

    override fun invoke() {
        try {
            Toast.makeText(
                activity,
                AssetsUtil.getString("65791952b1e623d5ba488282fa9c3319"),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
