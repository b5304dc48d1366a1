package com.renmero.mobile.android.core.common.logout

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Logs the user out: on the server, and by clearing what the app keeps about the user.
 */
interface LogoutActions {

    fun fetchLogoutState(): Single<Unit>

    /** Clears the user's local data and then tells the logout listener. */
    fun performLogout()

    /** Clears cookies, preferences and encrypted storage at once, without telling anyone. */
    fun clearSessionData()

    fun logoutFromServer(): Completable

    /**
     * Wipes the session at once. The logout listener calls this, so it must not notify the listener again.
     */
    fun execute() = clearSessionData()

    fun logout() = performLogout()
}
