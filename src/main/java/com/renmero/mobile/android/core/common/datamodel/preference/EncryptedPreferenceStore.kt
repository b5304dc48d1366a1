package com.renmero.mobile.android.core.common.datamodel.preference

import android.content.SharedPreferences

/**
 * Tokens, kept apart from [PreferenceStore] in their own private preferences file.
 * [clear] drops the session's comm token; [clearAll] drops every stored token.
 */
class EncryptedPreferenceStore(private val preferences: SharedPreferences) {

    fun getCommToken(): String? = preferences.getString(KEY_COMM_TOKEN, null)

    fun setCommToken(token: String) {
        preferences.edit().putString(KEY_COMM_TOKEN, token).apply()
    }

    fun getCustomerPushToken(): String? = preferences.getString(KEY_CUSTOMER_PUSH_TOKEN, null)

    fun setCustomerPushToken(token: String) {
        preferences.edit().putString(KEY_CUSTOMER_PUSH_TOKEN, token).apply()
    }

    fun clear() {
        preferences.edit().remove(KEY_COMM_TOKEN).apply()
    }

    fun clearAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val KEY_COMM_TOKEN = "comm_token"
        const val KEY_CUSTOMER_PUSH_TOKEN = "customer_push_token"
    }
}
