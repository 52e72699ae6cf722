/*
 * Holds a replace flag plus image and landing strings, all required.
 */
package com.torsaria.authentication.bean

data class FloatAd(val replace: Boolean, val image: String, val landing: String)
