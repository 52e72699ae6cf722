/*
 * Function-object wrapper that passes each chosen share target straight to onShareSelected.
 */
package com.torsaria.app.ui.screen.share

import com.torsaria.support.share.ShareTarget as ShareType

class ShareTypeSelectedAction(private val onShareSelected: (ShareType) -> Unit) : (ShareType) -> Unit {
    override operator fun invoke(shareType: ShareType) {
        onShareSelected(shareType)
    }
}
