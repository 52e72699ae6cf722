/*
 * Creates a new HomeState each call and serves as the lazy initializer for HomeState.instance.
 */
package com.torsaria.app.ui.screen.home

object HomeStateFactory : Function0<HomeState> {
    override fun invoke() = HomeState()
}
