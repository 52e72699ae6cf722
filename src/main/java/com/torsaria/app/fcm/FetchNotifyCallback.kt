/*
 * Registers FetchNotifyLambda as the success handler on an ApiCallback and ignores failures
 * through NoopUnitAction.
 */
package com.torsaria.app.fcm

import com.torsaria.support.net.ApiCallback

class FetchNotifyCallback(private val viewModel: NotifyController) : (ApiCallback) -> Unit {

    override fun invoke(callback: ApiCallback) {
        callback.onSuccess(FetchNotifyLambda(viewModel))
        callback.onFailure(NoopUnitAction)
    }
}
