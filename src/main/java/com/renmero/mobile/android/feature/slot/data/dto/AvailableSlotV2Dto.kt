package com.renmero.mobile.android.feature.slot.data.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto.OnDemandPropertiesDto
import com.renmero.mobile.android.core.common.data.dto.TimeWindowDto
import com.renmero.mobile.android.core.common.reference.SlotReference
import org.joda.money.Money
import org.joda.time.DateTime

/** One slot offered: a standard one has [slotWindow], an on-demand one [onDemandProperties]; no reference: taken. */
data class AvailableSlotV2Dto(
    @SerializedName("reference") val reference: SlotReference?,
    @SerializedName("price") val price: Money?,
    @SerializedName("slotWindow") val slotWindow: TimeWindowDto?,
    @SerializedName("onDemandProperties") val onDemandProperties: OnDemandPropertiesDto?,
    @SerializedName("expiresAt") val expiresAt: DateTime?,
    @SerializedName("maxNumberOfOrders") val maxNumberOfOrders: Int?,
    @SerializedName("specialOffer") val specialOffer: Boolean? = null,
)
