/*
 * Raw OAuth answer; fields are checked and defaulted when mapped to OAuth.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.data.dto

data class OAuthDto(
    val authorizationUrl: String? = null,
    val state: String? = null,
    val reauthUrl: String? = null,
    val registerThroughRefreshTokenUrl: String? = null,
)
