package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import org.joda.time.DateTime

/**
 * The booked delivery of a basket: its slot, method and address, booked until [expiryTime].
 */
data class DeliveryDto(
    @SerializedName("deliveryReference") val deliveryReference: DeliveryReference?,
    @SerializedName("deliveryMethod") val deliveryMethod: String?,
    @SerializedName("addressNickname") val addressNickname: String?,
    @SerializedName("slot") val slot: SlotDetailsDto?,
    @SerializedName("deliveryPriceChanged") val deliveryPriceChanged: Boolean?,
    @SerializedName("expiryTime") val expiryTime: DateTime? = null,
)
