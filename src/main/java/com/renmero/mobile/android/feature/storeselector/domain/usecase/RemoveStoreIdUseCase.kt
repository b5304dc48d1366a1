/*
 * Deletes the saved store id from the private store_selector shared preferences. The companion
 * constants name the file and the key that StoreSelectorRepository also reads and writes.
 */
package com.renmero.mobile.android.feature.storeselector.domain.usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Forgets the store the user selected.
 */
class RemoveStoreIdUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun execute() {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(KEY_STORE_ID).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "store_selector"
        const val KEY_STORE_ID = "store_id"
    }
}
