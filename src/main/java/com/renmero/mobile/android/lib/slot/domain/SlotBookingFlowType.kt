package com.renmero.mobile.android.lib.slot.domain

/**
 * How a slot is booked again from the checkout: the legacy delivery-channel choice, the combined
 * slot booking, or one carrier's shipping group ([Carriers.shippingGroupId]).
 */
sealed class SlotBookingFlowType {
    data object Legacy : SlotBookingFlowType()
    data object Combined : SlotBookingFlowType()
    data class Carriers(val shippingGroupId: String) : SlotBookingFlowType()
}
