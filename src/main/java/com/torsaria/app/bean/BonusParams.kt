/*
 * Optional id, plus a type and value that default to zero.
 */
package com.torsaria.app.bean

data class BonusParams(val id: String? = null, val type: Int = 0, val value: Int = 0)
