/*
 * Holds the outcome of an SSO redirect: either a code with its registration flag and optional
 * customer id, or an error.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation

sealed class RedirectResult {

    data class Success(
        val code: String,
        val isRegistration: Boolean,
        val retailerCustomerId: String?
    ) : RedirectResult()

    data class Error(
        val error: String,
        val errorDescription: String?
    ) : RedirectResult()
}
