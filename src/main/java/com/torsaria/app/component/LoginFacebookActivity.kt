/*
 * Hosts LoginFacebookScreen in ComposeContent and registers no result callbacks of its own.
 */
package com.torsaria.app.component

import android.os.Bundle
import androidx.activity.compose.setContent

class LoginFacebookActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ComposeContent { LoginFacebookScreen() }
        }

    }
}
