package com.renmero.mobile.android.lib.checkout.model.data.network

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutRestrictionsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.DeliveryDto

/** POST v1/checkout/start's answer: the group's checkout restrictions and its booked delivery. */
data class StartCheckoutDto(
    @SerializedName("checkoutRestrictions") val checkoutRestrictions: CartCheckoutRestrictionsDto?,
    @SerializedName("delivery") val delivery: DeliveryDto?,
)
