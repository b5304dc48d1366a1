package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Whether the cart may be checked out and, when not, the reasons ("THRESHOLD_NOT_REACHED",
 * "INVALID_SLOT").
 */
data class CartCheckoutRestrictionsDto(
    @SerializedName("canCheckout") val canCheckout: Boolean,
    @SerializedName("restrictions") val restrictions: List<String>?,
)
