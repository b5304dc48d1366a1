package com.renmero.mobile.android.feature.authentication.sso.login.data

/**
 * Told once a login (or re-authentication) has succeeded, to load what the logged-in user needs.
 */
interface LoginCompleteListener {

    suspend fun onLoginComplete()
}
