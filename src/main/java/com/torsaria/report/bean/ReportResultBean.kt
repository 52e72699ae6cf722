/*
 * Response body of the stats call, holding a numeric code and an optional message.
 */
package com.torsaria.report.bean

data class ReportResultBean(
        val code: Int,
        val msg: String?,
)
