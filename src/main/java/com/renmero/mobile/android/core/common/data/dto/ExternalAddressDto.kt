package com.renmero.mobile.android.core.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * An address outside the customer's address book (a carrier's pick-up point), as the slot and
 * order endpoints send it and the slot booking sends it back.
 */
data class ExternalAddressDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: AddressDto,
    @SerializedName("details") val details: AddressDetailsDto?,
) {
    data class AddressDto(
        @SerializedName("firstLine") val firstLine: String?,
        @SerializedName("secondLine") val secondLine: String?,
    )
}
