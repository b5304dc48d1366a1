/*
 * Shows the right side of a product card, built from the unchanged default product model, in the
 * Compose preview pane at a fixed 250 dp width.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/** Compose preview sample for [ProductCardRightSide]. */
internal object RightSidePreview1 {

    @Preview
    @Composable
    private fun content() {

        // Every callback is an empty lambda, so taps in the preview have no effect; the other
        // right-side samples copy this same default model and change only the price or buttons.
        ProductCardRightSide(
            modifier = Modifier.width(250.dp),
            uiModel = createDefaultProductUIModel(),
            quickAddClick = {},
            showAlternativesClick = {},
            hideAlternativesClick = {},
            noAlternativesClick = {},
            removeButtonClick = {},
            addButtonClick = {},
            promotionClick = {},
            addToRegularsButtonClick = {},
            onRegularQuantityChange = {},
            onRegularFrequencyClicked = {},
        )
    }
}
