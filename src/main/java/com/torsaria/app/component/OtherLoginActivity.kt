/*
 * Hosts a Compose login or phone-binding screen whose behaviour depends on launchSource, the value
 * that createIntent stores under the "launch_source" extra. On every composition it copies that
 * source into MobileViewModel and shows any pending tip message as a toast. It finishes itself in
 * two cases: a "launch_login" start while the gift box is visible, or a "launch_bind" start once
 * bindFinished is true. A bind start for an account that already has a phone number switches the
 * source to "launch_bind_modify" before OtherLoginContent renders.
 */
package com.torsaria.app.component

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.screen.profile.MobileViewModel
import com.torsaria.authentication.AuthSdk

class OtherLoginActivity : OtherLoginActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val viewModel: MobileViewModel = hiltViewModel()
            // This runs on each recomposition, so source is reset to launchSource every pass, or
            // to "" when launchSource is null, before the bind check can override it.
            viewModel.source.value = launchSource ?: ""
            val tipMessageState = viewModel.tipMessageState.value
            if (tipMessageState.isNotEmpty()) {
                Toast.makeText(this@OtherLoginActivity, tipMessageState, Toast.LENGTH_SHORT).show()
                // setSource("") is called right after the toast is shown.
                viewModel.setSource("")
            }

            if (launchSource == "launch_login" && AppConfigRepository.isGiftBoxVisible()) {
                finish()
            }
            if (launchSource == "launch_bind") {
                val userBean = AuthSdk.getInstance().getUserBean()
                // hasBind becomes true only when an account exists and its mobilePhone is not
                // blank; a null account or a null or blank phone leaves it false.
                var hasBind = false
                userBean.account?.let {
                    if(!it.mobilePhone.isNullOrBlank()) {
                        hasBind = true
                    }
                }
                if (hasBind) {
                    viewModel.source.value = "launch_bind_modify"
                }
                // This is checked on every composition pass, so it is read again after the binding
                // flow updates the view model.
                if (viewModel.bindFinished.value) {
                    finish()
                }
            }

            ComposeContent {
                OtherLoginContent(this@OtherLoginActivity, viewModel)(it)
            }
        }
    }

    companion object IntentFactory {

        /**
         * The type passed here becomes launchSource, for example "launch_login" or "launch_bind".
         */
        fun createIntent(context: Context, type: String): Intent {
            return Intent(context, OtherLoginActivity::class.java).putExtra(
                "launch_source",
                type
            )
        }

    }

}
