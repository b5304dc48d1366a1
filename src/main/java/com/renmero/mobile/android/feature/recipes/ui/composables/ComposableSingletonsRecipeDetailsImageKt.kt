/*
 * Holds one stored composable lambda that draws the recipe details image, taking its image from
 * the sample recipe details.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.recipes.ui.details.sampleRecipeDetails

internal object ComposableSingletonsRecipeDetailsImageKt {
    internal val recipeDetailsImageLambda: @Composable () -> Unit = {
        RecipeDetailsImage(Modifier.padding(SaltTheme.spacing.spacingS0).fillMaxWidth(), sampleRecipeDetails().image)
    }
}
