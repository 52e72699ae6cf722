/*
 * Saves the user returned by login and passes it on to onSuccess.
 */
package com.torsaria.authentication

import com.facebook.login.LoginManager
import com.torsaria.authentication.bean.UserBean
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

// 保存使用者資料；未登入時清除登入憑證並登出第三方帳號。
internal class UserLoginHandler(private val authRepository: AuthSdk, private val onSuccess: (UserBean) -> Unit) : (UserBean) -> Unit {
    override fun invoke(user: UserBean) {
        if (!user.logined) {
            // A user who is not logged in has the stored token cleared and is signed out of
            // Facebook and Firebase.
            AuthConfig.loginToken = ""
            // Errors are swallowed, so the user is still saved; if the Facebook logout throws, the
            // Firebase sign-out is skipped.
            try {
                LoginManager.getInstance().logOut()
                Firebase.auth.signOut()
            } catch (e: Throwable) {
                // 登出失敗時忽略
            }
        }
        // Stored whether or not the user is logged in.
        AuthConfig.user = user
        onSuccess(user)
    }
}
