/*
 * Pairs a required id string with its display name.
 */
package com.torsaria.app.bean

data class CidValue(val id: String, val name: String)
