/*
 * Converts a slot-service address DTO into a DeliveryAddress. A null post code becomes an empty
 * string and a null default flag becomes false. The delivery reference is never read from the DTO;
 * it is always set to one fixed value.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.lib.slot.data.dto.AddressDto

class AddressDtoMapper {

    fun toDeliveryAddress(dto: AddressDto): DeliveryAddress = DeliveryAddress(
        reference = dto.reference,
        name = dto.name,
        firstLine = dto.line,
        postCode = dto.postCode.orEmpty(),
        deliveryReference = DeliveryReference(""),
        isDefault = dto.isDefault ?: false,
        deliveryNote = dto.deliveryNote,
    )
}
