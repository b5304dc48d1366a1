/*
 * Holds one composable lambda that renders ProductCardPackSize with a plain Modifier, the text
 * "100 ml" and null as a positional third argument.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

internal object ComposableSingletonsProductCardPackSizeKt {
    @JvmField
    val `lambda-1` = composableLambdaInstance(
        1654873190,
        false,
        @Composable
    {
        // The named arguments sit in their own positions, and Kotlin only accepts a following
        // positional argument under that condition, so the null binds to the third parameter.
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardPackSize(
            modifier = Modifier,
            packSizeText = "100 ml",
            null
        )
    }
    )
}
