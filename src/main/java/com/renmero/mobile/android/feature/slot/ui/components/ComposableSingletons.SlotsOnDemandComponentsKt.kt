/*
 * Holds one composable lambda that feeds three sample slots, with ids 1 to 3, into a LazyColumn
 * through addOnDemandSlotItems.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

internal val slotsOnDemandLambda: @Composable () -> Unit = {
    LazyColumn {
        // The on-demand list is built from sampleRangeSlot values, and both callbacks ignore their
        // input.
        addOnDemandSlotItems(
            onDemandSlots = listOf(
                sampleRangeSlot(id = "1"),
                sampleRangeSlot(id = "2"),
                sampleRangeSlot(id = "3"),
            ),
            onDemandSlotSelected = {},
            onDemandSlotDisplayed = { _, _ -> },
        )
    }
}
