/*
 * Waits 200 ms, then reports exposure for the tab's list, state and events; lookups use the tab
 * id's hash code. Errors are printed and swallowed.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.analysis.ExposureHandler
import com.torsaria.app.bean.CidValue
import kotlinx.coroutines.delay

internal suspend fun exposureOnDataChange(value: CidValue, viewModel: NewsViewModel) {
    try {
        // If the coroutine is cancelled during the wait, exposure is skipped.
        delay(200)
    } catch (ig: Exception) {
        ig.printStackTrace()
        return
    }
    try {
        ExposureHandler.handDataChangeExposure(
            tabValue = value,
            state = viewModel.listStates[value.id.hashCode()],
            list = viewModel.dataMap[value.id.hashCode()],
            exposureViewMap = viewModel.exposureEvents
        )
    } catch (ign: Exception) {
        ign.printStackTrace()
    }
}
