/*
 * Sets navigation options that pop back to the graph's start destination and save the popped
 * state. They also reuse the top destination and restore saved state rather than stacking
 * duplicates.
 */
package com.torsaria.app.ui.screen.home

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class HomeNavOptions(
    private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            navController.graph.findStartDestination().id,
            PopUpToSaveState
        )

        builder.launchSingleTop = true

        // This works with saveState from PopUpToSaveState, so a destination left earlier returns
        // with its saved state.
        builder.restoreState = true
    }
}
