/*
 * Returns a channel value's name so it can be passed as a function.
 */
package com.torsaria.app.ui.screen.video

import com.torsaria.app.bean.CidValue

object CidNameSelector : Function1<CidValue, String> {
    override fun invoke(cid: CidValue) = cid.name
}
