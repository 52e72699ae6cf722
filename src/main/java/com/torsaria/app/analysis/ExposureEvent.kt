/*
 * Mutable record of an item's observed index, observation time and reported content id.
 */
package com.torsaria.app.analysis

data class ExposureEvent(val id: String = "", var observeIndex: Int, var observeTime: Long,
    var reportContentId: Long = 0)
