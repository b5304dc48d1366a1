/*
 * Pairs the URL the WebView loads with the URI marking completion.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.presentation

import android.net.Uri

data class SsoRegistrationDetails(
    val registrationUrl: Uri,
    val redirectUri: Uri,
)
