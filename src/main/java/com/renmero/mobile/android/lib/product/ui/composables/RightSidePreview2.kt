package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.lib.product.domain.model.PackSizeAndUnitCostPosition
import com.renmero.mobile.android.lib.product.domain.model.PackSizeUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize

/** Compose preview sample for [ProductCardRightSide] with pack size on the price line. */
internal object RightSidePreview2 {

    @Preview
    @Composable
    private fun content() {

        // Only the price differs from the default model. oldPrice is cleared, so it does not
        // affect this sample. PackSizeUIConfigs places the pack size on the
        // price line at Medium size. The width stays at 250.dp to match the other right-side
        // samples.
        ProductCardRightSide(
            modifier = Modifier.width(250.dp),
            uiModel = createDefaultProductUIModel()
                .copy(
                    price = sampleProductPriceUiModel()
                        .copy(
                            oldPrice = null,
                            packSizeUIConfigs = PackSizeUIConfigs(
                                position = PackSizeAndUnitCostPosition.PriceLine,
                                size = ProductUIConfigsSize.Medium,
                            ),
                        ),
                ),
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
