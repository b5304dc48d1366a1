/*
 * Holds a composable lambda that shows FavoritesIsPromotionFilterSwitch, padded 16 dp inside a
 * Box, with its checked state kept locally so the switch can be toggled without a view model.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UndocumentedPublicClass")
object ComposableSingletonsFavoritesIsPromotionFilterSwitchKt {
    /**
     * remember keeps isChecked across recompositions, and it starts unchecked.
     */
    val promotionFilterSwitchLambda: @Composable () -> Unit = {
        var isChecked by remember { mutableStateOf(false) }
        Box(modifier = Modifier.padding(16.dp)) {
            // The toggle callback writes the new value back, which recomposes the switch with it;
            // without that the switch would stay off.
            FavoritesIsPromotionFilterSwitch(
                isPromotionsOnly = isChecked,
                onPromotionsOnlyToggle = { isChecked = it },
            )
        }
    }
}
