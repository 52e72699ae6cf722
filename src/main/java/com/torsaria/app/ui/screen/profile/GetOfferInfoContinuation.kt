/*
 * Fetches the user's offer progress and the offer list from the offerwall service, then copies
 * each result into the profile view state. Each part builds a JSON request from the OfferwallSdk
 * singleton's context fields and posts it through HttpClient. A bridge object handles the response
 * and forwards it to an adapter callback, which writes to _viewState. The user-info request is
 * posted before the list request, and each adapter copies the view state as it stands when its
 * response arrives.
 */
package com.torsaria.app.ui.screen.profile

import android.text.TextUtils
import com.torsaria.fenreria.AdplatformSdk
import com.torsaria.fenreria.OfferListCallbackAdapter
import com.torsaria.fenreria.OfferUserCallbackAdapter
import com.xb.xb_offerwall.ListCallbackBridge
import com.xb.xb_offerwall.OfferwallSdk
import com.xb.xb_offerwall.UserCallbackBridge
import com.xb.xb_offerwall.callback.OfferListCallback as XbOfferListCallback
import com.xb.xb_offerwall.callback.OfferUserCallback as XbOfferUserCallback
import com.xb.xb_offerwall.net.HttpClient
import com.xb.xb_offerwall.net.JsonRequest
import com.xb.xb_offerwall.net.ResponseParser
import java.lang.ref.SoftReference

/**
 * 获取 Offer 任务完成情况与 Offer 列表。
 */
suspend fun ProfileViewModel.getOfferInfo() {
    val userSdk = AdplatformSdk.getInstance()
    // Any missing infos field, or missing infos, becomes 0 or an empty string, so a partial
    // response still leaves valid counters and links.
    val userCallback = OfferUserCallbackAdapter(userSdk) {
        _viewState.value = viewState.copy(
            progressNum = it.infos?.progress_num ?: 0,
            finishNum = it.infos?.complete_num ?: 0,
            progressLink = it.infos?.progress_Link ?: "",
            finishLink = it.infos?.complete_Link ?: ""
        )
    }
    val userOfferwall = OfferwallSdk.getInstance()
    val initUrl = "https://api.sample-host.example/api/ggw_offer/v1/init"
    // Without a configured domain the request falls back to the init endpoint
    val userInfoUrl = if (!TextUtils.isEmpty(userOfferwall.domain))
        "https://offer${userOfferwall.domain}/api/ggw_offer/v1/useroffer_info"
    else
        initUrl
    // The bridge gets the callback only through this soft reference. The catch block below calls
    // onFailed only if the reference still holds the callback.
    val userReference = SoftReference<XbOfferUserCallback>(userCallback)
    val userRequest = JsonRequest(userInfoUrl)
    // The user and list requests send these same four fields. The list request also sends a
    // placement field.
    userRequest.params.put("envContext", userOfferwall.envContext)
    userRequest.params.put("innerContext", userOfferwall.innerContext)
    userRequest.params.put("publisher", userOfferwall.publisher)
    userRequest.params.put("userId", userOfferwall.userId)
    val userBody = userRequest.toJson()
    try {
        HttpClient.post(
            userRequest.url,
            userBody.toString(),
            ResponseParser(String::class.java),
            UserCallbackBridge(userOfferwall, userReference)
        )
    } catch (e: Exception) {
        // Only exceptions thrown by the post call itself reach this block. They are passed to
        // onFailed with the exception message, which may be null.
        e.printStackTrace()
        userReference.get()?.onFailed(e.message)
    }

    val listSdk = AdplatformSdk.getInstance()
    val listCallback = OfferListCallbackAdapter(listSdk) {
        // Items keep the server's order. If offers is null, an empty list still replaces any
        // offerList already in the view state.
        val list = ArrayList<OfferItemData>()
        it.offers?.forEachIndexed { _, offer ->
            list.add(OfferItemData(offer.link, offer.logoImageUrl, offer.title, offer.coin))
        }
        _viewState.value = viewState.copy(offerList = list)
    }
    val listOfferwall = OfferwallSdk.getInstance()
    // This uses the same fallback rule as the user-info URL, so with no domain both requests are
    // posted to the init endpoint.
    val listUrl = if (!TextUtils.isEmpty(listOfferwall.domain))
        "https://offer${listOfferwall.domain}/api/ggw_offer/v1/list"
    else
        initUrl
    val listReference = SoftReference<XbOfferListCallback>(listCallback)
    val listRequest = JsonRequest(listUrl)
    listRequest.params.put("envContext", listOfferwall.envContext)
    listRequest.params.put("innerContext", listOfferwall.innerContext)
    listRequest.params.put("publisher", listOfferwall.publisher)
    listRequest.params.put("userId", listOfferwall.userId)
    // The placement value "userlist" is the only parameter that the user-info request does not
    // send.
    listRequest.params.put("placement", "userlist")
    val listBody = listRequest.toJson()
    try {
        HttpClient.post(
            listRequest.url,
            listBody.toString(),
            ResponseParser(String::class.java),
            ListCallbackBridge(listOfferwall, listReference)
        )
    } catch (e: Exception) {
        e.printStackTrace()
        listReference.get()?.onFailed(e.message)
    }
}
