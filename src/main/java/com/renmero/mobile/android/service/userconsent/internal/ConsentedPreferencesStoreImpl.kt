/*
 * Implements ConsentedPreferencesStore on a private SharedPreferences file that holds two strings,
 * a username and a customer id.
 */
package com.renmero.mobile.android.service.userconsent.internal

import android.content.Context
import com.renmero.mobile.android.core.userconsent.ConsentedPreferencesStoreProxy
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Kept in the preferences file the proxy names. A null value removes the stored one.
 */
@Singleton
internal class ConsentedPreferencesStoreImpl @Inject constructor(
    @ApplicationContext context: Context,
    proxy: ConsentedPreferencesStoreProxy
) : ConsentedPreferencesStore {

    /**
     * The file name is read from the proxy once, at construction, and that file is used from then
     * on.
     */
    private val preferences = context.getSharedPreferences(proxy.getPreferencesKey(), Context.MODE_PRIVATE)

    override fun getConsentedPreferences(): String? = preferences.getString(KEY_CUSTOMER_ID, null)

    /**
     * Reads the same key as getConsentedPreferences, so the two getters return the same value.
     */
    override fun getCustomerNumber(): String? = preferences.getString(KEY_CUSTOMER_ID, null)

    override fun saveUsername(username: String?) {
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // that follows already sees the new value.
        preferences.edit().putString(KEY_USERNAME, username).apply()
    }

    override fun saveCustomerId(customerId: String?) {
        preferences.edit().putString(KEY_CUSTOMER_ID, customerId).apply()
    }

    override fun getUserEmail(): String? = preferences.getString(KEY_USERNAME, null)

    private companion object {
        const val KEY_USERNAME = "username"
        const val KEY_CUSTOMER_ID = "customer_id"
    }
}
