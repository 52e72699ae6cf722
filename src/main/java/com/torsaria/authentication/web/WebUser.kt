/*
 * Holds a user profile for web pages, filled from a UserBean's account and the uid kept in
 * AuthConfig.
 */
package com.torsaria.authentication.web

import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.bean.UserBean

class WebUser {
    private var avatar: String? = null
    private var facebookLogined = false
    private var gender: String? = null
    private var nickname: String? = null
    private var phone: String? = null
    private var id = ""
    fun transformUser(userBean: UserBean) {
        // A null account leaves avatar and gender null; a caught exception only prints its trace.
        try {
            avatar = userBean.account?.avatar
            gender = userBean.account?.gender
            id = AuthConfig.uid
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
