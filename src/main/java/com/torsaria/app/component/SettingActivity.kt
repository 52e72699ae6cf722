/*
 * Hosts the settings screen and wires Google and LINE account binding into it. onCreate builds a
 * handler and callback chain for each provider, registers each as an activity-result launcher
 * stored on the AuthSdk instance, then sets the Compose content. onDestroy unregisters and clears
 * both launchers. Legacy activity results go on to a Facebook CallbackManager, and the selected
 * index lives in Compose state.
 */
package com.torsaria.app.component

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import com.facebook.CallbackManager
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.ForwardingStringCallback
import com.torsaria.authentication.GoogleAccountHandler
import com.torsaria.authentication.GoogleSignInResultCallback
import com.torsaria.authentication.LineBindLauncher
import com.torsaria.authentication.LineLoginResultCallback
import com.torsaria.authentication.ResultCallback

class SettingActivity: SettingActivityBase() {
    /**
     * Created once per activity instance; it only sees the results that onActivityResult forwards
     * to it.
     */
    val callbackManager = CallbackManager.Factory.create()
    /**
     * Compose state starting at 0; writing it through setSelectedIndex recomposes the composables
     * that read its value.
     */
    val selectedIndexState = mutableStateOf(0)
    fun setSelectedIndex(toIndex: Int) {
        selectedIndexState.value = toIndex
    }
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The superclass handles the result first, then the same request code, result code and
        // possibly null intent go to the Facebook callback manager.
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register the launcher used to bind a Google account
        val googleAuthManager = AuthSdk.getInstance()
        // One googleBindHandler instance is passed to both the forwarding callback and the account
        // handler, so both are built around the same handler.
        val googleBindHandler = GoogleBindHandler(this)
        val googleBindDismissAction = GoogleBindDismissAction(this)
        val googleResultCallback = ForwardingStringCallback(googleBindHandler)
        val googleAccountHandler = GoogleAccountHandler(
            googleAuthManager,
            googleBindHandler,
            googleBindDismissAction
        )
        // Launchers must be registered before the activity is started, so this happens in
        // onCreate. The launcher is stored on AuthSdk so code outside this class can start it.
        googleAuthManager.googleSignInLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GoogleSignInResultCallback(googleAuthManager, googleResultCallback, googleAccountHandler)
        )
        // Register the launcher used to bind a LINE account
        val lineAuthManager = AuthSdk.getInstance()
        // As with Google, the same lineBindHandler is passed to both the result callback and the
        // bind launcher.
        val lineBindHandler = LineBindHandler(this)
        val settingDismissAction = SettingDismissAction(this)
        val lineResultCallback = ResultCallback(lineBindHandler)
        val lineBindLauncher = LineBindLauncher(
            lineAuthManager,
            lineBindHandler,
            settingDismissAction
        )
        lineAuthManager.lineLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            LineLoginResultCallback(lineResultCallback, lineBindLauncher)
        )

        setContent {
            ComposeContent {
                // A new SettingComposeContent is built each time this lambda runs, and it is
                // invoked with the parameter that ComposeContent supplies.
                SettingComposeContent(this@SettingActivity)(it)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        val googleAuthManager = AuthSdk.getInstance()
        // Unregister and null both launchers so AuthSdk does not keep ones that belong to this
        // destroyed activity.
        googleAuthManager.googleSignInLauncher?.unregister()
        googleAuthManager.googleSignInLauncher = null
        // The safe call skips unregister when no LINE launcher is set.
        val lineAuthManager = AuthSdk.getInstance()
        lineAuthManager.lineLoginLauncher?.unregister()
        lineAuthManager.lineLoginLauncher = null
    }
}
