/*
 * Holds three required, non-null strings: cashout, invite and inviteCodePage.
 */
package com.torsaria.authentication.bean

data class GeneralPages(val cashout: String, val invite: String, val inviteCodePage: String)
