/*
 * Holds a nullable uid and accessToken, with expiredTs defaulting to 0.
 */
package com.torsaria.authentication.bean

data class Secret(
    val uid: String?,
    val accessToken: String?,
    val expiredTs: Long = 0
)
