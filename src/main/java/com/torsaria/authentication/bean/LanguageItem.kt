/*
 * Immutable value for one language entry; only description may be null.
 */
package com.torsaria.authentication.bean

data class LanguageItem(val id: String, val title: String, val description:String?, val language: String)
