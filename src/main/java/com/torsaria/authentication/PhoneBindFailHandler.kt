/*
 * Reports FAIL to ActionController first, then calls onFailure with the fixed message "bind fail".
 */
package com.torsaria.authentication

import com.torsaria.authentication.web.ActionController

internal class PhoneBindFailHandler(private val onFailure: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        ActionController.bindPhoneState(ActionController.ActionCode.FAIL)
        onFailure("bind fail")
    }
}
