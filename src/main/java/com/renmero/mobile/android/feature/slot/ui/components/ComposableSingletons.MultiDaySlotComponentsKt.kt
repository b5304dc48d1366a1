/*
 * Holds one composable lambda that feeds three sample range slots, which differ only by id, into a
 * LazyColumn through addRangeSlotItems.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

internal val multiDaySlotComponentsLambda: @Composable () -> Unit = {
    LazyColumn {
        // The selection and display callbacks both ignore their arguments.
        addRangeSlotItems(
            rangeSlots = listOf(
                sampleRangeSlot(id = "1"),
                sampleRangeSlot(id = "2"),
                sampleRangeSlot(id = "3"),
            ),
            onRangeSlotSelected = {},
            onRangeSlotDisplayed = { _, _ -> },
        )
    }
}
