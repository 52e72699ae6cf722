/*
 * Renders the guide pager for a GuideActivity and, when the pager finishes, signals a config
 * refresh before closing the activity.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.screen.guide.GuidePager

class GuideScreenContent(private val activity: GuideActivity) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        // Remembered per activity so recomposition hands GuidePager the same callback; the current
        // time makes each trigger write a new value.
        val onFinish = remember(activity) {
            {
                AppConfigRepository.refreshTrigger.value = System.currentTimeMillis()
                activity.finish()
            }
        }
        GuidePager(onFinish)
    }
}
