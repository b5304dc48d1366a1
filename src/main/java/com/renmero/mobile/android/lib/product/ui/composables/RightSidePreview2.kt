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

        // Only the price differs from the default model. wasPrice is cleared and isOnPromotion is
        // false, so neither affects this sample. PackSizeUIConfigs places the pack size on the
        // price line at Medium size. The width stays at 250.dp to match the other right-side
        // samples.
        ProductCardRightSide(
            modifier = Modifier.width(250.dp),
            productUI = createDefaultProductUIModel()
                .copy(
                    price = samplePrice()
                        .copy(
                            wasPrice = null,
                            isOnPromotion = false,
                            packSizeUIConfigs = PackSizeUIConfigs(
                                displayType = PackSizeAndUnitCostPosition.PriceLine,
                                size = ProductUIConfigsSize.Medium,
                            ),
                        ),
                ),
            onClick = {},
            onStatusClicked = {},
            onAccordionToggle = {},
            onAdjustWeight = {},
            onInputQuantity = {},
            onAdd = {},
            onPromotionClick = {},
            onAddAllToList = {},
            onChangeQuantity = {},
            onSubstitutePreferencesClick = {},
        )
    }
}
