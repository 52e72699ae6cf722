/*
 * Pairs a source string, defaulting to empty, with an AttrParam defaulting to null.
 */
package com.torsaria.authentication.bean

data class AfBean(
    val source: String? = "",
    val attribution: AttrParam? = null,
)
