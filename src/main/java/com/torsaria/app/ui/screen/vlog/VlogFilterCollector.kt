/*
 * Wraps a collector and forwards only values that are true when cast to Boolean, dropping false
 * ones.
 */
package com.torsaria.app.ui.screen.vlog

import kotlinx.coroutines.flow.FlowCollector

class VlogFilterCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            upstream.emit(value = value)
        }
    }
}
