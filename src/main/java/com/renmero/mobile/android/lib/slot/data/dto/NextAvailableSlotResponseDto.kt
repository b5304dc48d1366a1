package com.renmero.mobile.android.lib.slot.data.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto.OnDemandPropertiesDto
import com.renmero.mobile.android.core.common.data.dto.TimeWindowDto
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType

/** The next slot the customer can book and the delivery (method, address) it is for. */
data class NextAvailableSlotResponseDto(
    @SerializedName("slot") val slot: SlotV2Dto,
    @SerializedName("delivery") val delivery: DeliveryDto,
) {
    data class DeliveryDto(
        @SerializedName("deliveryMethod") val deliveryMethod: DeliveryMethod,
        @SerializedName("address") val address: AddressDto,
    )
}

/** A slot's timing: a window for a standard slot, on-demand properties for an on-demand one. */
data class SlotV2Dto(
    @SerializedName("type") val type: SlotType,
    @SerializedName("slotWindow") val slotWindow: TimeWindowDto?,
    @SerializedName("onDemandProperties") val onDemandProperties: OnDemandPropertiesDto?,
)
