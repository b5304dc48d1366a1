package com.renmero.mobile.android.lib.slot.domain.model

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.SlotDetails

/**
 * The earliest slot the customer can still book, at the address it would be delivered to.
 */
data class NextAvailableSlot(
    val address: Address,
    val slotDetails: SlotDetails,
) {
    constructor(slotDetails: SlotDetails, deliveryAddress: DeliveryAddress) : this(Address(deliveryAddress.name), slotDetails)

    data class Address(
        val name: String,
    )
}
