package com.renmero.mobile.android.feature.address.delivery.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.common.reference.DeliveryReference

/** One place of GET v1/delivery-locations: its address and, near a map position, its distance. */
data class DeliveryLocationDto(
    @SerializedName("address") val address: DeliveryLocationAddressDto?,
    @SerializedName("distance") val distance: DistanceDto?,
)

/** An address of the address book or a collection point, as the server sends it. */
data class DeliveryLocationAddressDto(
    @SerializedName("addressId") val addressId: AddressReference?,
    @SerializedName("address") val address: String?,
    @SerializedName("additionalInformation") val additionalInformation: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("isDeliverable") val isDeliverable: Boolean?,
    @SerializedName("deliveryId") val deliveryId: DeliveryReference,
    @SerializedName("isDefault") val isDefault: Boolean?,
    @SerializedName("street") val street: String?,
    @SerializedName("postalCode") val postalCode: String?,
)

data class DistanceDto(
    @SerializedName("unit") val unit: String?,
    @SerializedName("value") val value: Double?,
)
