package com.renmero.mobile.android.lib.orderchanges.ui.model

import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.voucher.InvalidVoucher
import com.renmero.mobile.android.core.util.BookedSlot

/** What booking a slot changed in the order: still to be confirmed by the customer, or confirmed. */
sealed class OrderChanges {

    /**
     * The changes waiting for the customer: the items the new slot can't have (time-restricted, out of stock), the
     * items changed, the new total ([newTotal]) and the minimum order's notice, the slot booked ([newSlot]) and the
     * one it replaces ([oldSlot]), the region and the vouchers the change affects.
     */
    data class Unconfirmed(
        val timeRestrictedItems: List<UnavailableItem>,
        val outOfStockItems: List<UnavailableItem>,
        val changedItems: List<String>,
        val newTotal: CharSequence?,
        val minimumThresholdText: CharSequence?,
        val oldSlot: BookedSlot?,
        val newSlot: BookedSlot,
        val hasRegionChanged: Boolean = false,
        val invalidVouchers: List<InvalidVoucher> = emptyList(),
    ) : OrderChanges()

    /** The customer kept [bookedSlot] with its changes. */
    data class Confirmed(val bookedSlot: BookedSlot) : OrderChanges()
}
