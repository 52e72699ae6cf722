/*
 * Turns the Messenger share outcome into one Boolean callback. It passes true only for a non-null
 * success result, and false on error, cancel or a null result.
 */
package com.torsaria.support.share

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

class MessengerShareCallback(val callback: (Boolean) -> Unit) : FacebookCallback<Sharer.Result> {

    override fun onError(error: FacebookException) {
        // The error text is built but not logged
        "shareToMessenger|onError:${error.message}"
        // The error message is dropped, so the caller sees only false.
        callback.invoke(false)
    }

    override fun onCancel() {
        callback.invoke(false)
    }

    override fun onSuccess(result: Sharer.Result) {
        if (result != null) {
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }
}
