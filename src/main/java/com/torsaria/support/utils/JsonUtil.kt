/*
 * One shared Gson instance, reachable under both property names.
 */
package com.torsaria.support.utils

import com.google.gson.Gson

object JsonUtil {
    val gson: Gson = Gson()
    val gsonUtil: Gson get() = gson
}
