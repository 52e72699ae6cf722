/*
 * Login screen that wires Google and Line sign-in results, and Facebook activity results, into
 * action objects bound to this activity. The result launchers are registered in onCreate and
 * stored on the AuthSdk singleton. onDestroy releases them, so each new instance registers its
 * own.
 */
package com.torsaria.app.component

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.mutableStateOf
import com.facebook.CallbackManager
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.GoogleAccountCallback
import com.torsaria.authentication.GoogleSignInResultCallback
import com.torsaria.authentication.LineLoginResultCallback
import com.torsaria.authentication.LoginFailureHandler
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.StringCallback
import com.torsaria.authentication.TokenLoginHandler

class LoginActivity : BaseComposeActivity() {

    val TAG = LoginActivity::class.java.simpleName
    /**
     * Every result reaching onActivityResult is passed here, whatever its requestCode.
     */
    val callbackManager = CallbackManager.Factory.create()
    /**
     * Starts at 0, the same value as DEFAULT_LOGIN_STATUS, and changes only through
     * setLoginStatus.
     */
    val LoginStatus = mutableStateOf(0)

    companion object {
        const val DEFAULT_LOGIN_STATUS = 0

        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        fun showToast(activity: LoginActivity) {
            // The toast text is looked up in assets by key rather than taken from resources.
            Toast.makeText(activity, AssetsUtil.getString("ae4a3950c35ebea48ea1c0ea084f9d69"), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 將結果交給 Facebook CallbackManager 處理
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Google 一鍵登入初始化
        AuthSdk.Companion.getInstance().apply {
            // OnLoginResultAction is shared by the failure handler and the account callback, so
            // both paths report through the same action.
            val loginSuccessAction = OnLoginResultAction(this@LoginActivity)
            val onResetAction = ResetLoginStateAction(this@LoginActivity)
            val loginFailHandler = LoginFailureHandler(loginSuccessAction)
            val loginCompleteHandler = GoogleAccountCallback(loginSuccessAction, onResetAction)
            // The Activity Result API only allows registration before the activity is started, so
            // this has to happen in onCreate.
            googleSignInLauncher = registerForActivityResult(StartActivityForResult(), GoogleSignInResultCallback(this,loginFailHandler,loginCompleteHandler))
        }

        // Line 一鍵登入初始化
        AuthSdk.getInstance().apply {
            // The same LineLoginCallback receives failures from both the string callback and the
            // token handler.
            val lineLoginFailAction = LineLoginCallback(this@LoginActivity)
            val lineLoginSuccessAction = LoginSuccessAction(this@LoginActivity)
            val stringCallback = StringCallback(lineLoginFailAction)
            val lineLoginCompleteHandler = TokenLoginHandler(lineLoginFailAction, lineLoginSuccessAction)
            lineLoginLauncher = registerForActivityResult(StartActivityForResult(), LineLoginResultCallback(stringCallback, lineLoginCompleteHandler))
        }

        setContent {
            // This check runs during composition, so it repeats on every recomposition. The login
            // content is still set even when finish is called.
            if (AppConfigRepository.isGiftBoxVisible()) {
                finish()
            }
            //登入頁
            ComposeContent { LoginScreenContent(this@LoginActivity)(it) }
        }
    }

    fun setLoginStatus(status: Int) {
        LoginStatus.value = status
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both launchers hold callbacks built with this activity, so they are unregistered and
        // cleared before the singleton outlives it.
        AuthSdk.Companion.getInstance().googleSignInLauncher?.unregister()
        AuthSdk.Companion.getInstance().googleSignInLauncher = null
        AuthSdk.Companion.getInstance().lineLoginLauncher?.unregister()
        AuthSdk.Companion.getInstance().lineLoginLauncher = null
    }
}
