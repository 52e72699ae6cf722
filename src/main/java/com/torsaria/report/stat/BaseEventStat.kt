/*
 * Base for generic event reports: subclasses fix module and event, while product and timestamp are
 * taken at construction. The data map is seeded with base params, then callers add page_name at
 * top level and other entries nested under log.
 */
package com.torsaria.report.stat

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.AuthConfig

abstract class BaseEventStat(val module: String, val event: String) {

    val product: String = AuthConfig.product
    val ts: Long = System.currentTimeMillis()
    val data: HashMap<String, Any> = HashMap()

    init {
        // pre-filled by the ad SDK
        ImageLoader2.instance.putBaseParams(data)
    }


    fun setLogData(key: String, value: Any) {
        try {
            // Creates the nested log map lazily on the first key.
            if (data["log"] == null) {
                data["log"] = HashMap<String, Any>()
            }
            (data["log"] as HashMap<String, Any>)[key] = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPageName(pageName: String) {
        data["page_name"] = pageName
    }

    fun setLogData(logData: HashMap<String, out Any?>) {
        try {
            // Replaces any existing log map wholesale, dropping keys set earlier.
            this.data["log"] = logData
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
