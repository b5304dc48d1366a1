package com.renmero.mobile.android.core

/**
 * Loads what the app needs for the current user: feature flags, config and, when logged in, the
 * basket and account details. [isAuth] is true right after a login.
 */
interface UserServicesLoader {

    suspend fun load(isAuth: Boolean)
}
