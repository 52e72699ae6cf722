/*
 * No-op handler for places where a callback is required.
 */
package com.torsaria.authentication.login

val EmptyCallback: () -> Unit = {}
