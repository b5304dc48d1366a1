package com.renmero.mobile.android.feature.authentication.sso.login.data.dto

/** [redirectUri] is checked against the one the code was issued for, when given. */
data class LoginTokenRequestDto(
    val code: String,
    val redirectUri: String? = null,
)
