package com.renmero.mobile.android.lib.address.mapper

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocationAddress

/** Turns a delivery location's address into the [DeliveryAddress] that slot booking is given. */
interface AddressMapper {
    fun toDeliveryAddress(locationAddress: DeliveryLocationAddress, deliveryMethod: DeliveryMethod): DeliveryAddress

    operator fun invoke(locationAddress: DeliveryLocationAddress, deliveryMethod: DeliveryMethod): DeliveryAddress =
        toDeliveryAddress(locationAddress, deliveryMethod)
}
