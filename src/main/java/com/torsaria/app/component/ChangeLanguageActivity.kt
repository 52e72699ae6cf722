/*
 * Shows the language-change Compose screen inside ComposeContent and passes this activity in.
 */
package com.torsaria.app.component

import android.os.Bundle
import androidx.activity.compose.setContent

class ChangeLanguageActivity : AppActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposeContent { ChangeLanguageContent(this@ChangeLanguageActivity)(it) }
        }
    }

    /**
     * Without a super call, the back key does nothing on this screen.
     */
    override fun onBackPressed() {
        //do nothing
    }
}
