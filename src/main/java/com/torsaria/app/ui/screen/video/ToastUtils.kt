/*
 * Shows a short toast through the context held by SupportConfig, so callers need no Context.
 */
package com.torsaria.app.ui.screen.video

import android.widget.Toast
import com.torsaria.support.SupportConfig

object ToastUtils {
    fun showShort(text: String) {
        Toast.makeText(SupportConfig.instance.mContext, text, Toast.LENGTH_SHORT).show()
    }
}
