package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** Composable preview sample for [ProductCardRegularsButton]. */
internal object RegularsButtonPreview1 {

    @Preview
    @Composable
    private fun weeklyContent() {
        // Not yet a regular: isRegulars is false, with the Weekly label, index 0 and quantity 99.
        ProductCardRegularsButton(
            isRegulars = false,
            productIndex = 0,
            productQuantity = 99,
            regularsLabel = "Weekly",
        )
    }
}
