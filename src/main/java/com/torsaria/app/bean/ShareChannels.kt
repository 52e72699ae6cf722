/*
 * Wraps a required list of share channel names as plain strings.
 */
package com.torsaria.app.bean

data class ShareChannels(
    val channels: List<String>
)
