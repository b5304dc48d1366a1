/*
 * Provides one preview lambda that renders RemoveRegularItemsButton with 16 dp of padding and a
 * click handler that does nothing.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsRemoveRegularItemsButtonKt {

    @JvmField
    val previewLambda: @Composable (() -> Unit) = {
        RemoveRegularItemsButton(
            modifier = Modifier.padding(16.dp),
            onClick = {},
        )
    }
}
