/*
 * Supplies private-mode shared preferences named after the given Preference, looking them up from
 * the configured context on each invocation.
 */
package com.torsaria.support.utils

import android.content.Context
import android.content.SharedPreferences
import com.torsaria.support.SupportConfig

class SharedPrefsProvider(val nameRef: Preference<Any>) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return SupportConfig.instance.mContext.getSharedPreferences(
            nameRef.name,
            Context.MODE_PRIVATE
        )
    }

}
