package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupSimpleUI

/**
 * Holds one composable that fills MultipleDeliveriesScreen with fixed data and reads no state.
 */
internal object `ComposableSingletons$MultipleDeliveriesScreenKt$1` {
    @Composable
    fun drawScreen() {
        // Three groups with 3, 2 and 1 order items and totalAmount values of 100, 50 and 3.
        // totalAmount is a bare Int, and no currency is given here.
        MultipleDeliveriesScreen(
            listOf(
                BasketSplitGroupSimpleUI(
                    name = "This is the best group in the world",
                    orderItems =
                        listOf(
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                        ),
                    totalAmount = 100,
                ),
                BasketSplitGroupSimpleUI(
                    name = "Hello there",
                    orderItems =
                        listOf(
                            previewOrderItem(),
                            previewOrderItem(),
                        ),
                    totalAmount = 50,
                ),
                BasketSplitGroupSimpleUI(
                    name = "Obi-Wan Kenobi",
                    orderItems =
                        listOf(
                            previewOrderItem(),
                        ),
                    totalAmount = 3,
                ),
            ),
        )
    }
}
