/*
 * Bonus with an optional url, a display value and parameters, all nullable.
 */
package com.torsaria.app.bean

data class Bonus(val url: String? = null, val displayValue: Int? = 0, val params: BonusParams? = null)
