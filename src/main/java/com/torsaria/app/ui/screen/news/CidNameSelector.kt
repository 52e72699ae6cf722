/*
 * Function object that maps a CidValue to its name.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue

object CidNameSelector : (CidValue) -> String {
    override fun invoke(cid: CidValue): String = cid.name
}
