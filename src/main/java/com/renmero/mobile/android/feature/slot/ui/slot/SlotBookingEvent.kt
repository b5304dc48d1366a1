package com.renmero.mobile.android.feature.slot.ui.slot

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse

/** One-off outcomes of the slot picker for its screen: a slot booked, a booking to confirm, errors, the calendar. */
sealed class SlotBookingEvent {
    data class SlotBookingConfirmedForOOSA(val bookedSlot: BookedSlot) : SlotBookingEvent()

    data class OrderChangeForOOSA(val selectedAddress: DeliveryAddress, val bookSlotResponse: BookSlotResponse) : SlotBookingEvent()

    data class SlotBookingError(val message: String) : SlotBookingEvent()

    data class ShowSlotCalendar(val address: DeliveryAddress, val shippingGroupId: String?) : SlotBookingEvent()

    object ShowBasketWithUnknownError : SlotBookingEvent()

    object ShowBasketWithNewAddress : SlotBookingEvent()
}
