/*
 * Called by the WebView client once navigation reaches the finished URI.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.presentation

fun interface SsoRegistrationListener {
    fun onRedirectReached()
}
