/*
 * Declares every event the grid slot content reports: switcher and flipper clicks, retry, address
 * change, multi-day, on-demand and standard slot events, and shipping group changes.
 * addGridSlotContent binds each one to an item.
 */
package com.renmero.mobile.android.feature.slot.ui.slot

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

/**
 * Callbacks interface specifically for grid slot content interactions.
 */
@Suppress("TooManyFunctions")
interface GridSlotContentCallbacks {
    fun onSwitcherPrimaryClicked()

    fun onSwitcherSecondaryClicked()

    fun onFlipperNextClicked()

    fun onFlipperPreviousClicked()

    fun onStandardSlotSelected(slot: PricedSlot.Standard)

    fun onRetry()

    fun onAddressClicked()

    fun onMultiDaySlotDisplayed(
        slotIndex: Int,
        slotReference: SlotReference,
    )

    fun onOnDemandSlotDisplayed(
        slotIndex: Int,
        slotReference: SlotReference,
    )

    /**
     * The flipper's middle action calls this, passing the selected address and a shipping group
     * that may be null.
     */
    fun onShippingGroupChanged(
        address: DeliveryAddress,
        shippingGroup: String?,
    )
}
