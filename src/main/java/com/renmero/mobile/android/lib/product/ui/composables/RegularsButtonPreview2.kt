package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** Composable preview sample for [ProductCardRegularsButton]. */
internal object RegularsButtonPreview2 {

    @Preview
    @Composable
    private fun fortnightlyContent() {
        // Counterpart with showQuantity true, quantity 1 and the Fortnightly frequency, keeping at most 99
        // unchanged.
        ProductCardRegularsButton(
            showQuantity = true,
            quantity = 1,
            maxQuantity = 99,
            frequency = "Fortnightly",
        )
    }
}
