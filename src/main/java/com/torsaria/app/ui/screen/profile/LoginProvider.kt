/*
 * Lists the login providers, each with a lowercase configuration name.
 */
package com.torsaria.app.ui.screen.profile

enum class LoginProvider(val providerName: String) {

    Facebook("facebook"),

    Google("google"),

    Line("line");
}
