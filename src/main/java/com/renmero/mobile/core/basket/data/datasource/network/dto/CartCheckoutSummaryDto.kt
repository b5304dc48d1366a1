package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

/**
 * The cart as the checkout summary shows it.
 */
data class CartCheckoutSummaryDto(
    @SerializedName("cart") val cart: LightCartDto,
)
