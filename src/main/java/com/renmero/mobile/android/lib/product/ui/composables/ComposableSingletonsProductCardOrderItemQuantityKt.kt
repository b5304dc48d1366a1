/*
 * Holds one composable lambda that renders ProductCardOrderItemQuantity with the fixed quantity
 * "99", passed as text rather than as a number.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsProductCardOrderItemQuantityKt {
    @JvmField
    val `lambda-1` = composableLambdaInstance(
        -1937629598,
        false,
        @Composable
    {
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardOrderItemQuantity(
            orderQuantity = "99"
        )
    }
    )
}
