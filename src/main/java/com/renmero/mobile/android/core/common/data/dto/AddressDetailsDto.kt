package com.renmero.mobile.android.core.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The extra details of an address outside the customer's address book, such as a pick-up point.
 */
data class AddressDetailsDto(
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("formattedAddress") val formattedAddress: String?,
    @SerializedName("locationDescription") val locationDescription: String?,
    @SerializedName("openingHours") val openingHours: String?,
)
