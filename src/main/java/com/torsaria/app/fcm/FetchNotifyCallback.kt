package com.torsaria.app.fcm

import com.torsaria.support.net.ApiCallback

class FetchNotifyCallback(private val viewModel: NotifyHelper) : (ApiCallback) -> Unit {

    /**
     * Failures are ignored; only success is handled, by FetchNotifySuccessHandler.
     */
    override fun invoke(callback: ApiCallback) {
        callback.onSuccess(FetchNotifySuccessHandler(viewModel))
        callback.onFailure(NoopUnitAction)
    }
}
