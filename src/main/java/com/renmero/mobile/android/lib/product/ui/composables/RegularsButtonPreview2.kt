package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** Composable preview sample for [ProductCardRegularsButton]. */
internal object RegularsButtonPreview2 {

    @Preview
    @Composable
    private fun fortnightlyContent() {
        // Counterpart with isRegulars true, index 1 and the Fortnightly label, keeping quantity 99
        // unchanged.
        ProductCardRegularsButton(
            isRegulars = true,
            productIndex = 1,
            productQuantity = 99,
            regularsLabel = "Fortnightly",
        )
    }
}
