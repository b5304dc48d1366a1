/*
 * The SSO screen shows either a login page with an optional token or an error page opened at a
 * given URL.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import com.renmero.mobile.android.core.util.archcomponents.Event

sealed class SsoLoginViewState {

    data class PendingLogin(
        val loginUrl: String,
        val redirectUrl: String,
        val token: Event<String>?,
    ) : SsoLoginViewState()

    data class Error(val url: String) : SsoLoginViewState()
}
