package com.renmero.mobile.android.feature.authentication.sso.login.domain

/**
 * Where the SSO login starts: [loginUrl] (or [reauthenticationUrl] when the user must confirm their password
 * again) is loaded in the web view, and the identity provider sends the browser to [redirectUrl] with an
 * authorization code or an error. [baseUrl] is the identity provider's own address, under which its error page
 * lives.
 */
data class SsoLoginDetails(
    val baseUrl: String,
    val loginUrl: String,
    val reauthenticationUrl: String,
    val redirectUrl: String,
)
