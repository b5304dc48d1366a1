/*
 * Converts one delivery-channel DTO into the basket domain's DeliveryChannelOverview.
 */
package com.renmero.mobile.android.lib.slot.mapper

import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.dto.DeliveryChannelOverviewDto
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

interface DeliveryChannelOverviewDtoMapper {
    fun toDeliveryChannelOverview(methods: DeliveryChannelOverviewDto): DeliveryChannelOverview
}
