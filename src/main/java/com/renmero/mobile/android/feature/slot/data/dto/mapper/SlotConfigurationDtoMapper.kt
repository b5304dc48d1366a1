/*
 * Maps a slot configuration DTO to the domain SlotConfiguration. It copies the display mode as is
 * and converts each delivery channel with the injected mapper.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.feature.slot.data.dto.SlotConfigurationDto
import com.renmero.mobile.android.lib.slot.mapper.DeliveryChannelOverviewDtoMapper
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration

class SlotConfigurationDtoMapper(
    private val supportedDeliveryMethodDtoMapper: DeliveryChannelOverviewDtoMapper,
) {
    /**
     * The channel list keeps the order and size of the DTO list. An empty list maps to an empty
     * list.
     */
    fun toSlotConfiguration(dto: SlotConfigurationDto): SlotConfiguration =
        SlotConfiguration(
            slotDisplayMode = dto.slotDisplayMode,
            deliveryChannels = dto.deliveryChannels.map(supportedDeliveryMethodDtoMapper::toDeliveryChannelOverview),
        )
}
