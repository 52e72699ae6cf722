/*
 * Sends a video reward request through the shared, lazily created AdService, with success going to
 * onReward and an error going to onFail.
 */
package com.torsaria.authentication.ad

import com.torsaria.authentication.bean.VideoRewardBean
import com.torsaria.authentication.net.ad.VideoRewardRequest

/**请求广告激励*/
suspend fun requestAdReward(
    placementId: String,
    params: HashMap<String, Any>,
    onReward: (VideoRewardBean) -> Unit,
    onFail: () -> Unit,
) = AdServiceHolder.adService.value.request({
    onSuccess { v ->
        onReward(v)
    }
    onError {
        onFail()
    }
}, VideoRewardRequest(
    AdServiceHolder.adService.value,
    placementId,
    params,
    null
)
)
