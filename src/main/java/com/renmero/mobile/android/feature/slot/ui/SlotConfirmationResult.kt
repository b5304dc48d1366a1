/*
 * Wraps a slot confirmation outcome with one case, which pairs a BookSlotResponse with a
 * DeliveryAddress, just like SlotBookingResult.OrderChangesRequired.
 */
package com.renmero.mobile.android.feature.slot.ui

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse

sealed class SlotConfirmationResult {
    data class OrderChangesRequired(
        val response: BookSlotResponse,
        val deliveryAddress: DeliveryAddress,
    ) : SlotConfirmationResult()
}
