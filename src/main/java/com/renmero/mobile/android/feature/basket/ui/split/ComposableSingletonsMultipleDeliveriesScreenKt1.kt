package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupSimpleUI

/**
 * Holds one composable that fills MultipleDeliveriesGroupList with fixed data and reads no state.
 */
internal object ComposableSingletonsMultipleDeliveriesScreenKt1 {
    @Composable
    fun drawScreen() {
        // Three groups with 3, 2 and 1 order items and productsCount values of 100, 50 and 3.
        // productsCount is a bare Int, set apart from the items listed.
        MultipleDeliveriesGroupList(
            listOf(
                BasketSplitGroupSimpleUI(
                    title = "This is the best group in the world",
                    products =
                        listOf(
                            OrderItemUiModel("", 0, ""),
                            OrderItemUiModel("", 0, ""),
                            OrderItemUiModel("", 0, ""),
                        ),
                    productsCount = 100,
                ),
                BasketSplitGroupSimpleUI(
                    title = "Hello there",
                    products =
                        listOf(
                            OrderItemUiModel("", 0, ""),
                            OrderItemUiModel("", 0, ""),
                        ),
                    productsCount = 50,
                ),
                BasketSplitGroupSimpleUI(
                    title = "Obi-Wan Kenobi",
                    products =
                        listOf(
                            OrderItemUiModel("", 0, ""),
                        ),
                    productsCount = 3,
                ),
            ),
        )
    }
}
