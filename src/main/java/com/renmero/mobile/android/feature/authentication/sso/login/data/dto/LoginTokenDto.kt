/*
 * Token exchange answer; fields stay nullable until mapped to LoginResult.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.data.dto

data class LoginTokenDto(
    val token: String? = null,
    val commToken: String? = null,
    val customerId: String? = null,
)
