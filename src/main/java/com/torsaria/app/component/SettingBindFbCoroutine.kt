/*
 * Sets the index to 1, then calls AuthSdk bindWithFaceBook with the activity's callbackManager;
 * both callbacks reset the index to 0.
 */
package com.torsaria.app.component

import com.torsaria.authentication.AuthSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * SettingActivity 的 Facebook 绑定协程入口。
 */
internal suspend fun SettingActivity.bindFbCoroutine() {
    setSelectedIndex(1)
    AuthSdk.getInstance().bindWithFaceBook(
        this,
        callbackManager,
        { msg ->
            setSelectedIndex(0)
            // Shows msg through BindFbToastCoroutine on Dispatchers.Main, because it is UI work.
            CoroutineScope(Dispatchers.Main).launch {
                BindFbToastCoroutine(msg, this@bindFbCoroutine).showMessage()
            }
        },
        {
            setSelectedIndex(0)
        }
    )
}
