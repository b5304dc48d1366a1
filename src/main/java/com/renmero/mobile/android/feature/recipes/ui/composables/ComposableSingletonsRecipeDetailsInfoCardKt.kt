/*
 * Holds one stored composable lambda that draws the recipe details info card from a hand-built
 * list of card models.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeInfoCardModel

internal object ComposableSingletonsRecipeDetailsInfoCardKt {
    /**
     * The list holds a single model, so the card shows one entry. The model holds a drawable, two
     * display strings ("Serves 4" and "430 kcal/serving") and a tag string.
     */
    internal val recipeDetailsInfoCardLambda: @Composable () -> Unit = {
        RecipeDetailsInfoCard(
            Modifier.padding(SaltTheme.spacing.spacingS0),
            listOf(RecipeInfoCardModel(R.drawable.f, "Serves 4", "430 kcal/serving", "recipe-details-card-cooking-time")),
        )
    }
}
