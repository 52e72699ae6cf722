/*
 * Guide activity that sets its Compose content to GuideScreenContent built with this activity.
 */
package com.torsaria.app.component

import android.os.Bundle
import androidx.activity.compose.setContent

class GuideActivity : GuideActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposeContent { GuideScreenContent(this@GuideActivity)(it) }
        }
    }
}
