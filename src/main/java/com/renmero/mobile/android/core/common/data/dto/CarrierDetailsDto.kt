package com.renmero.mobile.android.core.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The third-party carrier of a slot, as the slot, cart and order endpoints send it.
 */
data class CarrierDetailsDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("slotTimesDisplayType") val slotTimesDisplayType: SlotTimesDisplayType?,
    @SerializedName("logoUrl") val logoUrl: String?,
)
