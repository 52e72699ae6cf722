/*
 * Wraps a list of login method names that can be changed in place.
 */
package com.torsaria.app.bean

data class LoginMethods(
    val methods: MutableList<String>
)
