package com.renmero.mobile.android.feature.authentication.sso.login.domain

/**
 * The OAuth authorization request the server prepared: [state] comes back with the redirect and must match,
 * [authorizationUrl] starts a login, [reauthUrl] a re-authentication and [registerThroughRefreshTokenUrl] a login
 * that may go on to create an account.
 */
class OAuth(
    val authorizationUrl: String,
    private val state: String,
    private val reauthUrl: String,
    private val registerThroughRefreshTokenUrl: String,
) {
    fun getState(): String = state

    fun getReauthUrl(): String = reauthUrl

    fun getRegisterThroughRefreshTokenUrl(): String = registerThroughRefreshTokenUrl
}
