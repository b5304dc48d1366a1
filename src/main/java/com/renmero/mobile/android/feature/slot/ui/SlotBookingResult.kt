/*
 * Models three possible slot booking outcomes as a sealed hierarchy, so an exhaustive when must
 * cover every case.
 */
package com.renmero.mobile.android.feature.slot.ui

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse

sealed class SlotBookingResult {
    data class Confirmed(val bookedSlot: BookedSlot) : SlotBookingResult()

    /**
     * Unlike OtherCheckoutGroupChanged, this case carries the delivery address together with the
     * booking response.
     */
    data class OrderChangesRequired(
        val response: BookSlotResponse,
        val deliveryAddress: DeliveryAddress,
    ) : SlotBookingResult()

    data class OtherCheckoutGroupChanged(
        val response: BookSlotResponse,
    ) : SlotBookingResult()
}
