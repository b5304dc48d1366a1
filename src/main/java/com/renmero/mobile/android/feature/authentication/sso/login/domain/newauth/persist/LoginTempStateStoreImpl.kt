package com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Keeps the OAuth state of the login under way in the app's preferences, with the time it was saved, so that
 * it outlives the process while the user is on the identity provider's page.
 */
class LoginTempStateStoreImpl @Inject constructor(
    @ApplicationContext context: Context,
) : LoginTempStateStore {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun saveState(state: String) {
        preferences.edit().putString(KEY_STATE, state).putLong(KEY_TIMESTAMP, System.currentTimeMillis()).apply()
    }

    override fun getState(): String? = preferences.getString(KEY_STATE, null)

    private companion object {
        const val PREFERENCES_NAME = "login_temp_state"
        const val KEY_STATE = "state"
        const val KEY_TIMESTAMP = "timestamp"
    }
}
