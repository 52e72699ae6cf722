package com.torsaria.authentication.bean

/**
 * fenreria is typed Any, so users must check its runtime type before using it.
 */
data class SdkDomain(
    val base: String,
    val fenreria: Any
)
