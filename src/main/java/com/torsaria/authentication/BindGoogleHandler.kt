/*
 * Attaches handlers to a bind request: on success it runs onCancel and drops the returned user,
 * and on failure it calls onError with null.
 */
package com.torsaria.authentication

import com.torsaria.support.net.RequestCallbacks

// 設定 bindGoogle 請求的成功與失敗回呼。
internal class BindGoogleHandler(
    private val onCancel: () -> Unit,
    private val onError: (String?) -> Unit
) : (RequestCallbacks) -> Unit {
    override fun invoke(bindGoogle: RequestCallbacks) {
        // A successful bind runs the onCancel lambda, not onError.
        bindGoogle.onSuccess(BindSuccessForwarder(onCancel))
        bindGoogle.onFailure(BindCancelHandler(onError))
    }
}
