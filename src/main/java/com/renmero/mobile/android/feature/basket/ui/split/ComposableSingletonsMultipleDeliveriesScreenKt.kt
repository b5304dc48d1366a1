/*
 * Holds two composable lambdas as static fields. The first draws the whole multiple-deliveries
 * screen in SaltPreview with an empty state. The second draws only the group list, using three
 * sample groups.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel
import com.renmero.mobile.android.core.ui.SaltPreview
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupSimpleUI
import com.renmero.mobile.android.feature.basket.ui.split.model.MultipleDeliveriesUIState

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsMultipleDeliveriesScreenKt {
    @JvmField
    internal val `lambda-1`: @Composable () -> Unit = {
        SaltPreview({
            // Renders the full screen inside SaltPreview with an empty preview state and a
            // dismiss that does nothing.
            MultipleDeliveriesScreen(
                state = MultipleDeliveriesUIState(emptyList()),
                onDismiss = {},
            )
        })
    }

    /**
     * The sample groups hold three, two and one placeholder items, each with its own title and
     * number (100, 50, 3), so the list shows groups of differing length.
     */
    @JvmField
    internal val `lambda-2`: @Composable () -> Unit = {
        MultipleDeliveriesGroupList(
            listOf(
                BasketSplitGroupSimpleUI(
                    "This is the best group in the world",
                    listOf(OrderItemUiModel("", 0, ""), OrderItemUiModel("", 0, ""), OrderItemUiModel("", 0, "")),
                    100,
                ),
                BasketSplitGroupSimpleUI(
                    "Hello there",
                    listOf(OrderItemUiModel("", 0, ""), OrderItemUiModel("", 0, "")),
                    50,
                ),
                BasketSplitGroupSimpleUI(
                    "Obi-Wan Kenobi",
                    listOf(OrderItemUiModel("", 0, "")),
                    3,
                ),
            ),
        )
    }
}
