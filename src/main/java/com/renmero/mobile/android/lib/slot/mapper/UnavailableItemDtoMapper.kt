package com.renmero.mobile.android.lib.slot.mapper

import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.generated.dto.UnavailableItem as UnavailableItemDto

/** A basket product that a booked slot can't have, from the booking's answer. */
interface UnavailableItemDtoMapper {
    fun toUnavailableItem(dto: UnavailableItemDto): UnavailableItem
}
