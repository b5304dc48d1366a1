/*
 * Holds one stored composable lambda that draws the ingredients card with themed padding. The card
 * is filled from the ingredients of the sample recipe details.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.recipes.ui.details.sampleRecipeDetails

internal object ComposableSingletonsIngredientsCardKt {
    /**
     * sampleRecipeDetails() is called again each time this lambda composes, not once when the
     * object is created.
     */
    internal val ingredientsCardLambda: @Composable () -> Unit = {
        IngredientsCard(Modifier.padding(SaltTheme.spacing.spacingS0), sampleRecipeDetails().ingredients)
    }
}
