package com.renmero.mobile.android.lib.auth

/** Where the sign-in asked for by a screen stands. */
enum class AuthenticationStatus {
    Authenticated,
    Unauthenticated,
}
