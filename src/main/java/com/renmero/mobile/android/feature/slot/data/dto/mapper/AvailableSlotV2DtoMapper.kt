/*
 * Maps one slot DTO into either an on-demand or a standard PricedSlot, and both paths replace a
 * null reference with SlotReference.EMPTY. A standard slot needs a slot window and an on-demand
 * slot needs on-demand properties; requireNotNull throws IllegalArgumentException when the
 * required part is null.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.mapper.OnDemandPropertiesDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.TimeWindowDtoMapper
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.feature.slot.data.dto.AvailableSlotV2Dto
import com.renmero.mobile.android.feature.slot.mapper.StandardSlotSubTypeMapper
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

class AvailableSlotV2DtoMapper(
    private val onDemandPropertiesDtoMapper: OnDemandPropertiesDtoMapper,
    private val timeWindowDtoMapper: TimeWindowDtoMapper,
    private val standardSlotSubTypeMapper: StandardSlotSubTypeMapper,
) {

    fun mapOnDemandSlot(dto: AvailableSlotV2Dto, deliveryMethod: DeliveryMethod): PricedSlot.OnDemand =
        dto.run {
            PricedSlot.OnDemand(
                reference = reference ?: SlotReference.EMPTY,
                price = price,
                expiresAt = expiresAt,
                onDemandProperties = onDemandPropertiesDtoMapper.toOnDemandProperties(
                    requireNotNull(onDemandProperties),
                    deliveryMethod,
                ),
                maxNumberOfOrders = maxNumberOfOrders,
                isSpecialOffer = specialOffer,
            )
        }

    fun mapStandardSlot(
        dto: AvailableSlotV2Dto,
        saverSlotsMinLengthInMinutes: Int?,
    ): PricedSlot.Standard = dto.run {
        // The window is converted once and reused both as the slot period and as input to subtype
        // detection, along with the nullable saver minimum length in minutes.
        val slotPeriod = timeWindowDtoMapper.toTimeWindow(requireNotNull(slotWindow))
        PricedSlot.Standard(
            reference = reference ?: SlotReference.EMPTY,
            price = price,
            slotPeriod = slotPeriod,
            type = standardSlotSubTypeMapper.getStandardSlotSubType(
                timeWindow = slotPeriod,
                saverSlotMinLengthInMinutes = saverSlotsMinLengthInMinutes,
            ),
            expiresAt = expiresAt,
            maxNumberOfOrders = maxNumberOfOrders,
            isSpecialOffer = specialOffer,
        )
    }
}
