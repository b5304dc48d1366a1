/*
 * Saves and reads the OAuth state checked when the login redirect returns.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist

interface LoginTempStateStore {
    fun saveState(state: String)
    fun getState(): String?
}
