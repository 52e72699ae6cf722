/*
 * Each call starts a new coroutine on Dispatchers.Main under the repository's exceptionHandler and
 * runs DecodeLinkCoroutine with the link value.
 */
package com.torsaria.authentication.senior

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 处理 launch 回调 deep_link_value 信息
 */
class DeepLinkHandler(val repository: AppsFlyerManager) : (String, String?) -> Unit {
    override fun invoke(linkValue: String, extra: String?) {
        CoroutineScope(Dispatchers.Main).launch(repository.exceptionHandler) {
            DecodeLinkCoroutine(repository, linkValue)()
        }
    }
}
