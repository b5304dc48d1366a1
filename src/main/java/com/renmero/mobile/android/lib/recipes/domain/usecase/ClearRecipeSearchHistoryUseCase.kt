/*
 * Empties the preferences file named here, which holds the recipe search history, reaching it
 * through the application context.
 */
package com.renmero.mobile.android.lib.recipes.domain.usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Deletes the recipe search terms kept on the device.
 */
class ClearRecipeSearchHistoryUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    operator fun invoke() {
        // commit() writes synchronously and blocks the calling thread until the file is written,
        // unlike apply().
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit()
    }

    companion object {
        const val PREFERENCES_NAME = "recipe_search_history"
    }
}
