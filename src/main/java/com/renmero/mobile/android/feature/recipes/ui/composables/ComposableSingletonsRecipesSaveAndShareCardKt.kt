/*
 * Holds two stored composable lambdas that draw the save-and-share card. Both use no-op click
 * handlers.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.runtime.Composable

internal object ComposableSingletonsRecipesSaveAndShareCardKt {
    /**
     * This variant shows the unsaved state.
     */
    internal val saveAndShareCardLambda: @Composable () -> Unit = {
        RecipesSaveAndShareCard(isSaved = false, onRecipeSaveClick = {}, onRecipeShareClick = {})
    }

    /**
     * Same as above but with isSaved true, so the saved state can be viewed alongside the unsaved
     * one.
     */
    internal val saveAndShareCardOtherLambda: @Composable () -> Unit = {
        RecipesSaveAndShareCard(isSaved = true, onRecipeSaveClick = {}, onRecipeShareClick = {})
    }
}
