package com.renmero.mobile.android.core.common.datamodel.login

/**
 * What the server answers when an authorization code is exchanged: the OpenID [token] handed back to the screen
 * that asked for the login, the [commToken] of the new session, and the customer it belongs to.
 */
data class LoginResult(
    val token: String,
    val commToken: String?,
    val customerId: String?,
)
