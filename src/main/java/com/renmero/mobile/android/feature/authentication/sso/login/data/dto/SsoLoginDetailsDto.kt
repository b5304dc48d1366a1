/*
 * Raw SSO login details; fields are checked when mapped to SsoLoginDetails.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.data.dto

data class SsoLoginDetailsDto(
    val baseUrl: String? = null,
    val loginUrl: String? = null,
    val reauthenticationUrl: String? = null,
    val redirectUrl: String? = null,
)
