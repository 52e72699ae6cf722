/*
 * Holds two lists of CidValue, one under default and one under more.
 */
package com.torsaria.app.bean

data class CidsItem(
    val default: List<CidValue>,
    val more: List<CidValue>
)
