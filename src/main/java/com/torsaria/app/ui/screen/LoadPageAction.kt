/*
 * On invoke, forwards the stored session key, true and page index to
 * RewardController.initRewardConfig.
 */
package com.torsaria.app.ui.screen

class LoadPageAction(val sessionKey: Long, val pageIndex: Int?): () -> Unit {
    override operator fun invoke() {
        RewardController.instance.initRewardConfig(sessionKey, true, pageIndex)
    }
}
