/*
 * Pairs a view state with callbacks for addGridSlotContentData.
 */
package com.renmero.mobile.android.feature.slot.ui.slot

import com.renmero.mobile.android.feature.SlotViewState

data class GridSlotContentData(
    val state: SlotViewState,
    val callbacks: GridSlotContentCallbacks,
)
