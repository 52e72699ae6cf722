package com.torsaria.authentication.net

import com.torsaria.support.utils.PreferenceDelegate

object NetHostConfig {

    // Persisted host suffix used to build the base URL
    var netHost by PreferenceDelegate("host", "")

    fun getBaseUrl(): String {
        return "https://user$netHost/"
    }
}
