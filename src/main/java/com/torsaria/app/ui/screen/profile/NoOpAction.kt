/*
 * A shared callback that does nothing; it is SocialLoginButton's default click.
 */
package com.torsaria.app.ui.screen.profile

object NoOpAction: () -> Unit {

    override fun invoke() {

    }
}
