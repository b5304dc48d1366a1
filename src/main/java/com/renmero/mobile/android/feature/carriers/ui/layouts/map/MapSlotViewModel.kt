/*
 * View model for the map slot layout, holding its state in a private MutableStateFlow and exposing
 * it read-only. Layout data goes in through applyLayoutData, which hands its address and slot to
 * selectSlot.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.map

import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.feature.carriers.ui.SlotBookingLayoutData
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MapSlotViewModel @Inject constructor() : ViewModel(), MapSlotCallbacks {

    /**
     * Starts with the default state, in which slot is null.
     */
    private val mutableState: MutableStateFlow<MapSlotViewState> = MutableStateFlow(MapSlotViewState())
    /**
     * Read-only view of mutableState, so only this view model can change the state.
     */
    val state: StateFlow<MapSlotViewState> = mutableState

    /**
     * Entry point for map layout data; forwards both fields to selectSlot.
     */
    fun applyLayoutData(data: SlotBookingLayoutData.Map) {
        selectSlot(data.address, data.slot)
    }

    fun selectSlot(address: DeliveryLocation?, slot: PricedSlot?) {
    }
}
