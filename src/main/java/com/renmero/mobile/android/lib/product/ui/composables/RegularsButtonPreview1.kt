package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** Composable preview sample for [ProductCardRegularsButton]. */
internal object RegularsButtonPreview1 {

    @Preview
    @Composable
    private fun weeklyContent() {
        // Not yet a regular: showQuantity is false, with the Weekly frequency, quantity 0 and at most 99.
        ProductCardRegularsButton(
            showQuantity = false,
            quantity = 0,
            maxQuantity = 99,
            frequency = "Weekly",
        )
    }
}
