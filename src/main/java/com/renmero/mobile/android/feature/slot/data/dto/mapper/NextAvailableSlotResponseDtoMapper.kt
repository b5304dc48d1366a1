/*
 * Builds the next available slot from its response DTO by pairing the slot details with the
 * delivery address, which is mapped by AddressDtoMapper. mapSlotDetails picks the result type from
 * the slot type. A standard slot needs a slot window and an on-demand slot needs on-demand
 * properties, and requireNotNull throws IllegalArgumentException when the needed part is missing.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.mapper.OnDemandPropertiesDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.TimeWindowDtoMapper
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotDetails
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.lib.slot.data.dto.NextAvailableSlotResponseDto
import com.renmero.mobile.android.lib.slot.data.dto.SlotV2Dto
import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot

class NextAvailableSlotResponseDtoMapper(
    private val addressDtoMapper: AddressDtoMapper,
    private val timeWindowDtoMapper: TimeWindowDtoMapper,
    private val onDemandPropertiesDtoMapper: OnDemandPropertiesDtoMapper,
) {

    /**
     * The delivery method comes from the response's delivery block, the same place the address is
     * read from.
     */
    fun mapNextAvailableSlot(dto: NextAvailableSlotResponseDto): NextAvailableSlot = NextAvailableSlot(
        slotDetails = mapSlotDetails(
            dto.slot,
            dto.delivery.deliveryMethod,
        ),
        deliveryAddress = addressDtoMapper.toDeliveryAddress(dto.delivery.address),
    )

    /**
     * The delivery method affects only on-demand slots; standard slots ignore it.
     */
    fun mapSlotDetails(dto: SlotV2Dto, deliveryMethod: DeliveryMethod): SlotDetails = when (dto.type) {
        SlotType.STANDARD -> {
            SlotDetails.Standard(
                timeWindow = requireNotNull(dto.slotWindow) { "SlotWindow cannot be null for Standard slots!" }
                    .run(timeWindowDtoMapper::toTimeWindow),
            )
        }

        SlotType.ON_DEMAND -> {
            SlotDetails.OnDemand(
                onDemandProperties = requireNotNull(dto.onDemandProperties) { "OnDemandProperties cannot be " }
                    .run { onDemandPropertiesDtoMapper.toOnDemandProperties(this, deliveryMethod) },
            )
        }
    }
}
