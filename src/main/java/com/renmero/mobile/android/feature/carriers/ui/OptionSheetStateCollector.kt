package com.renmero.mobile.android.feature.carriers.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes the option selection bottom sheet visibility and calls
 * [CarrierBookSlotCallbacks.onOptionSelectionDismissed] once the sheet is no longer open.
 */
internal class OptionSheetStateCollector(private val callbacks: CarrierBookSlotCallbacks) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onSheetStateChanged(value)

    suspend fun onSheetStateChanged(isOpen: Boolean) {
        // An open sheet does nothing; each false emission calls the callback again, so repeated
        // false values repeat it.
        if (!isOpen) {
            callbacks.onPreselectedBannerHidden()
        }
    }
}
