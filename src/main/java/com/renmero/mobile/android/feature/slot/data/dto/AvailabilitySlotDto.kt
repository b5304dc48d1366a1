package com.renmero.mobile.android.feature.slot.data.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.dto.CarrierDetailsDto
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots

/** GET v1/slots/availability: the slots offered for an address. */
data class AvailabilitySlotDto(
    @SerializedName("availableSlots") val availableSlots: List<AvailableSlotV2Dto>,
    @SerializedName("onDemandSlots") val onDemandSlots: List<AvailableSlotV2Dto>,
    @SerializedName("slotPriceRange") val slotPriceRange: AvailabilitySlots.SlotPriceRange?,
    @SerializedName("epoch") val epoch: Long?,
    @SerializedName("carriersDetails") val carriersDetails: List<CarrierDetailsDto>?,
    @SerializedName("checkoutGroupsChanged") val checkoutGroupsChanged: Boolean?,
)
