/*
 * A pop-up option used by HomeNavOptions that saves the state of popped destinations.
 */
package com.torsaria.app.ui.screen.home

import androidx.navigation.PopUpToBuilder

object PopUpToSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(it: PopUpToBuilder) {
        it.saveState = true
    }
}
