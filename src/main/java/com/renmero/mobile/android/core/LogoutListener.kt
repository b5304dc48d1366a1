package com.renmero.mobile.android.core

/**
 * Told when the user's session ends. [onSessionLogout] is for a session the server ended;
 * [restartToMain] takes the user back to the start screen afterwards.
 */
interface LogoutListener {

    fun onLogout()

    fun onSessionLogout()

    fun restartToMain()
}
