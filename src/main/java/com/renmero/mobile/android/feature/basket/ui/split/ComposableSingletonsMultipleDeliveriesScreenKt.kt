package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupSimpleUI

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsMultipleDeliveriesScreenKt {
    @JvmField
    internal val `lambda-1`: @Composable () -> Unit = {
        PreviewTheme({
            // Renders the full screen inside PreviewTheme with the shared preview state and a
            // dismiss that does nothing.
            MultipleDeliveriesScreen(
                state = multipleDeliveriesUIState,
                onDismiss = {},
            )
        })
    }

    /**
     * The groups hold three, two and one items, so the list shows groups of different sizes.
     */
    @JvmField
    internal val `lambda-2`: @Composable () -> Unit = {
        MultipleDeliveriesGroupList(
            listOf(
                BasketSplitGroupSimpleUI(
                    "This is the best group in the world",
                    listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
                    100,
                ),
                BasketSplitGroupSimpleUI(
                    "Hello there",
                    listOf(previewOrderItem(), previewOrderItem()),
                    50,
                ),
                BasketSplitGroupSimpleUI(
                    "Obi-Wan Kenobi",
                    listOf(previewOrderItem()),
                    3,
                ),
            ),
        )
    }
}
