/*
 * Holds one stored composable lambda that draws the method card with themed padding. The card is
 * filled from the method steps of the sample recipe details.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.recipes.ui.details.sampleRecipeDetails

internal object ComposableSingletonsMethodCardKt {
    /**
     * Only the methods list of the sample details reaches the card.
     */
    internal val methodCardLambda: @Composable () -> Unit = {
        MethodCard(Modifier.padding(SaltTheme.spacing.spacingS0), sampleRecipeDetails().methods)
    }
}
