/*
 * Maps a delivery channel overview DTO into the domain model, copying the rush-hour flag and
 * turning null standard or single-order texts into empty strings.
 */
package com.renmero.mobile.android.feature.slot.data.dto.mapper

import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.dto.DeliveryChannelOverviewDto
import com.renmero.mobile.android.lib.slot.mapper.DeliveryChannelOverviewDtoMapper
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

internal class DeliveryChannelOverviewDtoMapperImpl : DeliveryChannelOverviewDtoMapper {

    override fun toDeliveryChannelOverview(methods: DeliveryChannelOverviewDto): DeliveryChannelOverview =
        DeliveryChannelOverview(
            isRushHour = methods.isRushHour,
            standardText = methods.standardText.orEmpty(),
            singleOrderText = methods.singleOrderText.orEmpty(),
        )
}
