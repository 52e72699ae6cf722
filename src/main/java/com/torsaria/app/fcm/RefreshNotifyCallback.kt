/*
 * Connects one API reply to the refresh flow: success goes to RefreshNotifyHandler, and failure
 * hides the refresh animation.
 */
package com.torsaria.app.fcm

import com.torsaria.support.net.ApiCallback
import com.torsaria.support.net.ApiEmptyResponse

class RefreshNotifyCallback(
    private val viewModel: NotifyController,
    private val loadType: Int
) : (ApiCallback) -> Unit {

    override fun invoke(apiCallback: ApiCallback) {
        val onSuccessAction = RefreshNotifyHandler(viewModel, loadType)
        val onFailureAction = HideRefreshAction(viewModel, loadType)
        val finallyAction = ClearLoadingAction(viewModel, loadType)

        apiCallback.onSuccess(onSuccessAction)
        apiCallback.onFailure(onFailureAction)
        // An empty response also ends the animation, so it does not stay on when no data arrives.
        if (apiCallback.apiResponse is ApiEmptyResponse) {
            finallyAction()
        }
    }
}
