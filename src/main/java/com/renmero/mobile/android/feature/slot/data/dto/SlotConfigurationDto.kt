package com.renmero.mobile.android.feature.slot.data.dto

import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.dto.DeliveryChannelOverviewDto
import com.renmero.mobile.core.basket.domain.model.SlotDisplayModeEnum

/** A checkout group's slot configuration as SlotConfigurationDtoMapper reads it: its display mode and delivery channels. */
data class SlotConfigurationDto(
    val slotDisplayMode: SlotDisplayModeEnum,
    val deliveryChannels: List<DeliveryChannelOverviewDto> = emptyList(),
)
