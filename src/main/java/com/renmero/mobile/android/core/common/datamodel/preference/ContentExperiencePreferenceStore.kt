/*
 * One nullable string held in the application's default shared preferences, where each get reads
 * the stored value and each set applies a write.
 */
package com.renmero.mobile.android.core.common.datamodel.preference

import android.content.Context
import androidx.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Keeps the content experience service's id for this customer in the app's default preferences.
 */
class ContentExperiencePreferenceStore @Inject constructor(@ApplicationContext context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    var userId: String?
        get() = preferences.getString(KEY_USER_ID, null)
        set(value) {
            // Setting null removes the key. This key is not among PreferenceStore's session keys,
            // so its clear() leaves the id in place.
            preferences.edit().putString(KEY_USER_ID, value).apply()
        }

    private companion object {
        const val KEY_USER_ID = "content_experience_user_id"
    }
}
