package com.renmero.mobile.android.lib.slot.data.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.reference.AddressReference

/** The address a booked slot is for, as the slot endpoints send it. */
data class AddressDto(
    @SerializedName("reference") val reference: AddressReference,
    @SerializedName("name") val name: String,
    @SerializedName("line") val line: String,
    @SerializedName("postCode") val postCode: String?,
    @SerializedName("isDefault") val isDefault: Boolean?,
    @SerializedName("deliveryNote") val deliveryNote: String?,
)
