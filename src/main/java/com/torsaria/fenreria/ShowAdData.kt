/*
 * Mutable holder of an activity and three nullable strings.
 */
package com.torsaria.fenreria

import android.app.Activity

data class ShowAdData(
    var activity: Activity? = null,
    var source: String? = "",
    var form: String? = "",
    var placement: String? = ""
)
