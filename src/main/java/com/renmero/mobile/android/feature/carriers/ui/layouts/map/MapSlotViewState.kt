/*
 * Immutable UI state for the map slot layout; slot defaults to null.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.map

import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

data class MapSlotViewState(
    val slot: PricedSlot? = null,
)
