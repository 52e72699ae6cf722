/*
 * Fields of one push log entry. network defaults to AuthConfig.networkType, read when the entry is
 * built, and source defaults to "1".
 */
package com.torsaria.app.analysis

import com.torsaria.authentication.AuthConfig

data class PushLog(
    val action: String?,
    val msg_id: String?,
    val network: Int = AuthConfig.networkType,
    val source: String = "1",
    val groupid : String?,
    val use_large_icon : Int,
    val use_big_picture : Int,
    val draw_type : String?,
    val notify_switcher : Int,
    val ongoing : Int
)
