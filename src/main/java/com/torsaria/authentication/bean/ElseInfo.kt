/*
 * Invite code and invite text, both nullable and defaulting to null.
 */
package com.torsaria.authentication.bean

data class ElseInfo(
    val inviteCode: String? = null,
    val inviteText: String? = null,
)
