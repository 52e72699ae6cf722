/*
 * Standalone UI event report: module, page and item are put into data after the base params, so
 * they win over any same-named base keys.
 */
package com.torsaria.report.stat

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.AuthConfig

class ModuleEventStat(module: String, page: String, event: String, item: String) {
    /**
     * Always client_ui; the module argument goes only into data.
     */
    val module: String = "client_ui"

    val event: String = event
    val product: String = AuthConfig.product
    val ts: Long = System.currentTimeMillis()
    val data: HashMap<String, Any> = HashMap()

    init {
        // pre-filled by the ad SDK
        ImageLoader2.instance.putBaseParams(data)
        data["module"] = module
        data["page"] = page
        data["item"] = item
    }

}
