/*
 * Reports a failed response by launching a coroutine on the main dispatcher and returning at once.
 * The coroutine toasts userMsg if present, then sends the response's Gson JSON to SupportConfig's
 * registered callback.
 */
package com.torsaria.support.net

import android.widget.Toast
import com.torsaria.support.SupportConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun handlingApiExceptions(response: ApiResponse<Any>) {
    val apiResponse = response
    GlobalScope.launch(Dispatchers.Main) {
        apiResponse.userMsg?.let {
            // Each step has its own try, so a failed toast still lets the callback run.
            try {
                Toast.makeText(SupportConfig.instance.mContext ,it,Toast.LENGTH_SHORT).show()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        // Reports the response as JSON to the registered error callback
        try {
            val errorStr: String? = Gson().toJson(apiResponse)
            val config = SupportConfig.instance
            if (errorStr != null) {
                config.callback?.let { func ->
                    func(errorStr)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
