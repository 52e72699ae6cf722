/*
 * Logs each AfBean it is invoked with, then sets AuthConfig.afFlag to true.
 */
package com.torsaria.authentication.senior

import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.bean.AfBean

class AfBeanCallback(val repository: AppsFlyerManager) : (AfBean) -> Unit {
    override fun invoke(bean: AfBean) {
        "AfBean=$bean".l()
        AuthConfig.afFlag = true
    }
}
