/*
 * Hands the file picker's result back to the web page's pending file request, which is held on
 * WebActivity. A picked URI is delivered as a one-element array, and every other outcome delivers
 * null so the page learns that nothing was chosen.
 */
package com.torsaria.app.component

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class WebFileChooserCallback(val activity: WebActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val context = activity
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val filePathCallback: ValueCallback<Array<Uri?>?>? = context.filePathCallback
            if (intent != null && filePathCallback != null) {
                try {
                    val uri = intent.data
                    uri?.let { filePathCallback.onReceiveValue(arrayOf(it)) }
                    if (intent.data == null) {
                        filePathCallback.onReceiveValue(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    filePathCallback.onReceiveValue(null)
                }
            } else {
                // With no intent or no callback, this reports null and clears the stored callback;
                // the cancel branch below does the same.
                filePathCallback?.onReceiveValue(null)
                context.filePathCallback = null
            }
        } else {
            val filePathCallback: ValueCallback<Array<Uri?>?>? = context.filePathCallback
            filePathCallback?.onReceiveValue(null)
            context.filePathCallback = null
        }
    }
}
