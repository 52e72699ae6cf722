/*
 * Lazily created shared holder for a string callback and a context; reading mContext before it is
 * assigned throws.
 */
package com.torsaria.support

import android.content.Context

class SupportConfig {
    companion object {
        val instance: SupportConfig by lazy {
            SupportConfig()
        }
    }

    var callback: ((String) -> Unit)? = null
    lateinit var mContext: Context
}
