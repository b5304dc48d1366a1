/*
 * Keeps one flag in a private SharedPreferences file so that it survives app restarts. The flag
 * reads false until it is first set.
 */
package com.renmero.mobile.android.feature.basket.data.split

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Whether the customer has already been told that the basket is delivered in several deliveries. */
@Singleton
class BasketSplitDialogStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var wasShown: Boolean
        get() = preferences.getBoolean(KEY_WAS_SHOWN, false)
        set(value) {
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so a read right after a set sees the new value.
            preferences.edit().putBoolean(KEY_WAS_SHOWN, value).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "basket_split"
        const val KEY_WAS_SHOWN = "split_dialog_was_shown"
    }
}
