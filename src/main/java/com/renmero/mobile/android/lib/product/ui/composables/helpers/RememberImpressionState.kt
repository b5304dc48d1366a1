/*
 * Creates a DefaultImpressionState tied to the current lifecycle and keeps it in a remembered
 * MutableState across recompositions.
 */
package com.renmero.mobile.android.lib.product.ui.composables.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import tv.abema.compose.impression.DefaultImpressionState

@Composable
internal fun rememberImpressionState(): MutableState<DefaultImpressionState> {
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    // remember has no keys, so the lifecycle read on first composition stays in use even if
    // LocalLifecycleOwner later changes.
    return remember {
        mutableStateOf(
            DefaultImpressionState(
                lifecycleOwner,
                16L,
                160L,
                0.01f,
            ),
        )
    }
}
