/*
 * Shows the product card's quick-add button at XLarge size in the Compose preview pane, with a
 * click handler that does nothing.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize

/** Composable preview sample for [ProductCardQuickAddButton]. */
internal object QuickAddButtonPreview6 {

    @Preview
    @Composable
    private fun quickAddXLargeContent() {
        // Differs from the Large sample only in the size passed.
        ProductCardQuickAddButton(
            size = ProductUIConfigsSize.XLarge,
            quickAddButtonClicked = {},
        )
    }
}
