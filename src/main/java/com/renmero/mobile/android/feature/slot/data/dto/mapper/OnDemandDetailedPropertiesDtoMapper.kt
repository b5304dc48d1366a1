package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto.OnDemandPropertiesDto
import com.renmero.mobile.android.core.util.OnDemandDetailedProperties

/** A booked on-demand slot's timing: collection from its delivery to its collection minute, or delivery. */
class OnDemandDetailedPropertiesDtoMapper {
    fun toOnDemandDetailedProperties(dto: OnDemandPropertiesDto): OnDemandDetailedProperties =
        if (dto.collectionTimeInMinutes != null) {
            OnDemandDetailedProperties.Collection(startDay = dto.deliveryTimeInMinutes ?: 0, endDay = dto.collectionTimeInMinutes)
        } else {
            OnDemandDetailedProperties.Delivery(startDay = dto.deliveryTimeInMinutes ?: 0)
        }
}
