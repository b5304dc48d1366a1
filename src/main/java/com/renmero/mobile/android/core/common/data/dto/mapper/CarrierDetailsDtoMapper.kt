package com.renmero.mobile.android.core.common.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.CarrierDetailsDto
import com.renmero.mobile.android.core.common.data.dto.SlotTimesDisplayType
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierDetails
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import javax.inject.Inject

/**
 * A carrier without a display type shows its slots as fixed dates and times. The server sends a
 * logo URL only; no local logo resource is known for a carrier.
 */
class CarrierDetailsDtoMapper @Inject constructor() {

    fun toCarrierInfo(dto: CarrierDetailsDto): CarrierInfo = CarrierInfo(
        name = dto.name.orEmpty(),
        slotTimesDisplayType = dto.slotTimesDisplayType ?: SlotTimesDisplayType.FIXED,
        logoUrl = dto.logoUrl,
        logoResId = null,
    )

    fun toCarrierDetails(dto: CarrierDetailsDto): CarrierDetails = CarrierDetails(
        id = dto.id,
        info = toCarrierInfo(dto),
    )
}
