/*
 * Turns a past timestamp in epoch seconds into a count of its largest nonzero unit followed by a
 * unit word read from AssetsUtil, or a fixed word when under a minute.
 */
package com.torsaria.app.util

/**
 * 相对时间格式化工具。
 */
object TimeAgoFormatter {
    @JvmStatic
    fun formatTimeAgo(time: Long): String {
        // The time argument must be in seconds to match now.
        val now = System.currentTimeMillis() / 1000
        val diff = now - time

        val years = (diff / (365 * 24 * 60 * 60)).toInt()
        if (years > 0) return "$years ${AssetsUtil.getString("723d2ba04d74519dea9a6d619e552a92")}"

        // Months are 30-day spans inside the 365-day remainder; for example, a diff of 90000 gives
        // 0 years, 0 months and 1 day, so the result is "1 " plus the day word.
        val months = (diff % (365 * 24 * 60 * 60) / (30 * 24 * 60 * 60)).toInt()
        if (months > 0) return "$months ${AssetsUtil.getString("2644a9433a3fefc97572d50ff3705a7b")}"

        val days = (diff % (30 * 24 * 60 * 60) / (24 * 60 * 60)).toInt()
        if (days > 0) return "$days ${AssetsUtil.getString("e24d02dde97e9605ed6b8ee7492f298c")}"

        val hours = (diff % (24 * 60 * 60) / (60 * 60)).toInt()
        if (hours > 0) return "$hours ${AssetsUtil.getString("9467f820ced7bdafde1f1766ada1054e")}"

        val minutes = (diff % (60 * 60) / 60).toInt()
        if (minutes > 0) return "$minutes ${AssetsUtil.getString("3686c8d8fc4b519e580eb73fe88d3b67")}"

        // Also reached for future timestamps, where diff is negative.
        return AssetsUtil.getString("26549154a24d2dbddc3d28235ae51aa3")
    }
}
